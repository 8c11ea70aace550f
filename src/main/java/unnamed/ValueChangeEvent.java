package unnamed;

/**
	Event carrying a current and a new value, together with an
	<code>active</code> flag that starts out <code>true</code>.
*/
public class ValueChangeEvent extends ChartEvent2 
{
	/**
		The current value.
	*/
	public int current;
	
	/**
		The new value.
	*/
	public int newValue;

	/**
		Indicates if the event is active.  Default is true.
	*/
	public boolean active = true;
	
	public ValueChangeEvent( TextComponentBase source, int current, int newIndex ) 
	{
		// The base event always gets 0 as its second argument. The newIndex parameter is stored as
		// newValue.
		super( source, 0 );
		this.current = current;
		this.newValue = newIndex;
	}

   /**
      Override paramString.
   */
	public String paramString()
	{		
	    // For current 3 and new 5 this yields "current=3 new=5".
	    StringBuffer params = new StringBuffer();	    
	    params.append( "current=" );
	    params.append( current );
	    params.append( " new=" );
	    params.append( newValue );
	    return( params.toString() );
	}
}
