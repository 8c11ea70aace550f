package unnamed;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.util.Date;

/**
	Utility methods to help convert parameter names into values.
*/
public class AttributeReader  
{	

	/**
		Get the string identified by the name.
		@param applet The parent applet, or null if this is an application.
		@param c The component looking for the param
		@param name The name of the parameter.
		@param defaultValue The default value.
		@return The string
	*/
	public String getString( Applet applet, Component c, String name, String defaultValue )
	{
		// Only this getter takes the applet and component; the scalar getters below pass just the
		// name.
		return( AttributeValidator.getString( applet, c, name, defaultValue ) );
	}

	/**
		Get the integer identified by the name.
		@param name The name of the parameter.
		@param defaultValue The default value to use.
		@return The integer.
	*/
	public int getInt( String name, int defaultValue )
	{
		return( AttributeValidator.getInt( name, defaultValue ) );
	}

	/**
		Get the double identified by the name.
		@param name The name of the parameter.
		@param defaultValue The default value to use.
		@return The double.
	*/
	public double getDouble( String name, double defaultValue )
	{
		return( AttributeValidator.getDouble( name, defaultValue ) );
	}

	/**
		Get the boolean value identified by the name.
		@param name The name of the parameter.
		@param defaultValue The default value to use.
		@return The boolean.
	*/
	public boolean getBoolean( String name, boolean defaultValue )
	{
		return( AttributeValidator.getBoolean( name, defaultValue ) );
	}

	/**
		Get an int[] from a String of tokenized values.

		@param name The name of the parameter.
		@param delimiter The delimiter.
		@param defaultArray The default value to use.
		@return The value.
	*/
	public int[] getIntArray( String name, char delimiter, int[] defaultArray )
	{
	      return( AttributeValidator.getIntArray( name, delimiter, defaultArray ) );
	}

	/**
		Get an String[] from a String of tokenized values.
		
		@param paramname The name of the parameter.
		@return The value.
	*/
	public static String[] getStringArray( String paramname )
	{
	      // This is static, unlike the other getters, so it can be called without an
	      // AttributeReader instance.
	      return AttributeValidator.getStringArray(paramname);
	}

	/**
		Get a list of tokenized values.
		
		@param component	The component looking for the param
		@param name	The name of the parameter.
		@param delimiter The delimiter.
		@param trim If true, return trimmed tokens.
		@param defaultList The default value to use.
		@return The value.
	*/
	public CompactVector getTokens( 
		Component component, String name, char delimiter, boolean trim, 
		CompactVector defaultList )
	{
	      // defaultList is handed through unchanged, so null is allowed whenever the caller
	      // handles a null result.
	      return( AttributeValidator.getTokens( 
	               component, name, delimiter, trim, defaultList ) );
	}

	/**
		Get a list of tokenized values, without a default list.
		
		@param component	The component looking for the param
		@param name	The name of the parameter.
		@param delimiter The delimiter.
		@param trim If true, return trimmed tokens.
		@return The value.
	*/
	public CompactVector getTokensDefault( 
		Component component, String name, char delimiter, boolean trim )
	{
	      // This uses the four-argument getTokens overload, so no default list takes part.
	      return( AttributeValidator.getTokens( 
	               component, name, delimiter, trim ) );
	}

	/**
		Get the Object identified by the name.  If no object is resolved,
		this method returns <code>defaultObject</code>.
		@param component The component looking for the param, usually this.
		@param name The name of the parameter.
		@param defaultObject The default value to use.
		@return The object.
	*/
	public Object getObject( Component component, String name, Object defaultObject )
	{
		// The third argument is passed as true. A resolved null and an unresolved name both end in
		// defaultObject.
		Object obj = ParamParser.resolveValue( component, name, true );
		if ( obj!=null ) {
			return obj;
		} else {
			return defaultObject;
		}
	}

	/**
		Get the image specified with the name.
		
		@param c The Component in which the image will be used.
		@param name The name of the parameter.
		@param defaultImage The default value to use.
		@return The image pointed to by the name parameter.
	*/
	public Image getImageOr( Component c, String name, Image defaultImage )
	{
		// This is the same lookup as getImage, but with a fallback image passed through.
		return( AttributeValidator.getImage( c, name, defaultImage ) );
	}

	/**
		Get the image specified with the name.
		
		@param c The Component in which the image will be used.
		@param name The name of the parameter.
		@return The image pointed to by the name parameter.
	*/
	public Image getImage( Component c, String name )
	{
		return( AttributeValidator.getImage( c, name ) );
	}

	/**
		Get the images specified with the name.
		
		@param component The Component in which the images will be used.
		@param name The name of the parameter.
		@param defaultImages The default images to use.
		@return The images pointed to by the name parameter.
	*/
	public Image[] getImages( Component component, String name, Image[] defaultImages )
	{
		return( AttributeValidator.getImages( component, name, defaultImages ) );
	}

	/**
		Get the color specified with the name.
		
		@param name The name of the parameter.
		@param defaultColor The default color to use.
		@return The color pointed to by the name parameter.
	*/
	public Color getColor( String name, Color defaultColor )
	{
		return( AttributeValidator.getColor( name, defaultColor ) );
	}

	/**
		Get the color defined by the color name.
		
		@param name The name of the color.
		@return The color pointed to by the name.
	*/
	public Color getColorByName( String name )
	{
		return( AttributeValidator.getColorByName( name ) );
	}

	/**
		Get the font specified with the name.
		
		@param name The name of the parameter.
		@param defaultFont The default font to use.
		@return The font pointed to by the name parameter.
	*/
	public Font getFont( String name, Font defaultFont )
	{
		return( AttributeValidator.getFont( name, defaultFont ) );
	}

	/**
		Get the font defined by the font name.
		
		@param name The name of the font.
		@return The font pointed to by the name.
	*/
	public Font getFontByName( String name )
	{
		return( AttributeValidator.getFontByName( name ) );
	}

	/**
		Get the int value from a table that maps String values to ints.
		
		@param name The String used in the attribute name.
		@param value The String value of the attribute string.
		@param strings The list of names.
		@param ints The list of ints that correspond with each name.
		@param defaultValue The default value.  
		@return The int pointed to by the name parameter.
	*/
	public int getIntFromTable( String name, String value, 
		String[] strings, int[] ints, int defaultValue )
	{
		// strings and ints are parallel arrays, matched by index, and are passed through as they
		// are.
		return( AttributeValidator.getIntFromTable( name, value, strings, ints, defaultValue ) );
	}

	/**
		Get the long value from a table that maps String values to longs.
		
		@param name The String used in the attribute name.
		@param value The String value of the attribute string.
		@param strings The list of names.
		@param longs The list of longs that correspond with each name.
		@param defaultValue The default value.  
		@return The long pointed to by the name parameter.
	*/
	public long getLongFromTable( String name, String value,
		String[] strings, long[] longs, long defaultValue )
	{
		// This is the long counterpart of getIntFromTable; strings and longs are matched by index.
		return( AttributeValidator.getLongFromTable( name, value, strings, longs, defaultValue ) );
	}

	/**
		Get the int values from a table that maps String values to ints.
		
		@param name The String used in the attribute name.
		@param value The String value of the attribute string.
		@param strings The list of names.
		@param ints The list of ints that correspond with each name.
		@param defaultValue The default int[] of values.  
		@return The int[] pointed to by the name parameter.
	*/
	public int[] getIntArrayFromTable( String name, String value, 
		String[] strings, int[] ints, int[] defaultValue )
	{
		// This returns an int[]. defaultValue here is an array, not a single int.
		return( AttributeValidator.getIntArrayFromTable( name, value, strings, ints, defaultValue ) );
	}

	/**
		Get the Insets value identified by the name.
		
		@param name The String used in the attribute name.
		@param defaultInsets The default Insets to use.
		@return The Insets pointed to by the name parameter.
	*/
	public Insets getInsets( String name, Insets defaultInsets )
	{
		return( AttributeValidator.getInsets( name, defaultInsets ) );
	}

	/**
		Get the Date identified by the name.
		
		@param name The String used in the attribute name.
		@param defaultDate The default date to use.
		@return The date.
	*/
	public Date getDate( String name, Date defaultDate )
	{
		return( AttributeValidator.getDate( name, defaultDate ) );
	}

}
