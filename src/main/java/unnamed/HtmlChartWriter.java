/*
 * Writes a JCChart out as an HTML page that embeds the chart applet, with one PARAM line per
 * setting. writeChart drives a run: it opens or reuses an output stream and wraps it in the
 * DataOutputStream every put writes through. It then writes the page head and the open APPLET tag,
 * and compares most settings against a freshly built default chart so that only differences are
 * written. Chart parts and data views are handed this object as the sink for their own prefixed
 * keys. Every write locks on the chart, and I/O errors are printed rather than thrown.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Hashtable;

import jclass.chart.JCChart;

public class HtmlChartWriter implements PropertySink {
  /**
   * Destination stream; null until set or lazily opened, and reset to null by writeFooter so the
   * next run reopens it.
   */
  public OutputStream output;
  /**
   * Only setOutputStream assigns this, so it must be called before any put or header write.
   */
  public DataOutputStream writer;
  /**
   * Chart being written, and also the lock for every write, so PARAM lines written from different
   * threads do not mix within a line.
   */
  public JCChart chart;
  
  public HtmlChartWriter( JCChart ch ) {
    chart = ch;
  }
  
  public void setOutputStream( OutputStream out ) {
    output = out;
    writer = new DataOutputStream( output );
  }
  
  /**
   * Opens chart.html in the working directory on first use; if that fails the error is printed and
   * null is returned, which makes writeChart write nothing.
   */
  public OutputStream getOutputStream() {
    if ( output == null ) {
      try {
        output = new FileOutputStream( "chart.html" );
      } 
      catch ( IOException e ) {
        System.out.println( "Cannot assign outputstream" );
        e.printStackTrace();
      }
    }
    return output;
  }
  
  /**
   * Writes one line of the form <PARAM NAME=key VALUE="true">; the key is written as given,
   * unquoted and unescaped.
   */
  public void put( String key, boolean val ) {
    synchronized ( chart ) {
      try {
        writer.writeBytes( new StringBuffer( "<PARAM NAME=" ).append( key )
                           .append( " VALUE=\"" ).append( val ).append( "\">\n" )
                           .toString() );
      } 
      catch ( IOException e ) {
        e.printStackTrace();
      }
    }
  } 
  
  public void put( String key, Date val ) {
    synchronized ( chart ) {
      try {
        writer.writeBytes( new StringBuffer( "<PARAM NAME=" ).append( key )
                           .append( " VALUE=\"" ).append( val.toString() )
                           .append( "\">\n" ).toString() );
      } 
      catch ( IOException e ) {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Routes the formatted colour through the String overload, so it is escaped and is dropped if
   * the formatter returns an empty string.
   */
  public void put( String key, Color val ) {
    if ( val == null )
      return;
    put( key, AttributeValidator.formatColor( val ));
  }
  
  public void put( String key, String val ) {
    // Null and empty values write nothing, which leaves the applet with its own default for that
    // key.
    if ( val == null || val.equals("")  )
      return;
    synchronized ( chart ) {
      try {
        writer.writeBytes( new StringBuffer( "<PARAM NAME=" ).append( key )
                           .append( " VALUE=\"" ).append( escape( val ) ).append( "\">\n" )
                           .toString() );
      } 
      catch ( IOException e ) {
        e.printStackTrace();
      }
    }
  }  
  
  /**
   * Folds a valid high/low surrogate pair into one code point, then writes double quotes and every
   * code point above 255 as a decimal character reference. This is needed because writeBytes keeps
   * only the low byte of each char. Example: U+20AC becomes &#8364;, and the pair D83D DE00 gives
   * (0x3D << 10) + 0x200 + 0x10000 = 128512, written &#128512;. A lone surrogate is above 255, so
   * it is written as its own reference.
   */
  private static String escape( String s ) {
    StringBuffer sb = new StringBuffer();
    for ( int i = 0; i < s.length(); i++ ) {
      int c = s.charAt( i );
      if ( c >= 0xD800 && c <= 0xDBFF && i + 1 < s.length()
           && s.charAt( i + 1 ) >= 0xDC00 && s.charAt( i + 1 ) <= 0xDFFF ) {
        c = ( ( c - 0xD800 ) << 10 ) + ( s.charAt( ++i ) - 0xDC00 ) + 0x10000;
      }
      if ( c == '"' || c > 255 )
        sb.append( "&#" ).append( c ).append( ';' );
      else
        sb.append( (char) c );
    }
    return sb.toString();
  }
  
  public void put( String key, int val ) {
    synchronized ( chart ) {
      try {
        writer.writeBytes( new StringBuffer( "<PARAM NAME=" ).append( key )
                           .append( " VALUE=\"" ).append( val ).append( "\">\n" )
                           .toString() );
      } 
      catch ( IOException e ) {
        e.printStackTrace();
      }
    }
  } 
  
  /**
   * Uses StringBuffer's double form, so 0.0001 is written as 1.0E-4 and 2 as 2.0.
   */
  public void put( String key, double val ) {
    synchronized ( chart ) {
      try {
        writer.writeBytes( new StringBuffer( "<PARAM NAME=" ).append( key )
                           .append( " VALUE=\"" ).append( val ).append( "\">\n" )
                           .toString() );
      } 
      catch ( IOException e ) {
        e.printStackTrace();
      }
    }
  }  
  
  /**
   * Unlike the Color overload, the formatted font is written directly, without escaping and
   * without being skipped when empty.
   */
  public void put( String key, Font val ) {
    if ( val == null )
      return;
    synchronized ( chart ) {
      try {
        writer.writeBytes( new StringBuffer( "<PARAM NAME=" ).append( key )
                           .append( " VALUE=\"" )
                           .append( AttributeValidator.formatFont( val ))
                           .append( "\">\n" ).toString() );
      } 
      catch ( IOException e ) {
        e.printStackTrace();
      }
    }
  }  
  
  /**
   * Writes newval when there is no old colour or when the two differ by equals; a null or
   * unchanged new colour writes nothing. The two branches never both run, because one needs oldval
   * to be null and the other needs it to be non-null.
   */
  public void put( String key, Color oldval, Color newval ) {
    if ( newval == null )
      return;
    if ( oldval == null && newval != null ) {
      synchronized ( chart ) {
        try {
          writer.writeBytes( new StringBuffer( "<PARAM NAME=" ).append( key )
                             .append( " VALUE=\"" )
                             .append( AttributeValidator.formatColor( newval ))
                             .append( "\">\n" ).toString() );
        } 
        catch ( IOException e ) {
          e.printStackTrace();
        }
      }
    }
    if ( newval != null && oldval != null && !oldval.equals( newval )) {
      synchronized ( chart ) {
        try {
          writer.writeBytes( new StringBuffer( "<PARAM NAME=" ).append( key )
                             .append( " VALUE=\"" )
                             .append( AttributeValidator.formatColor( newval ))
                             .append( "\">\n" ).toString() );
        } 
        catch ( IOException e ) {
          e.printStackTrace();
        }
      }
    }
  }
  
  public void put( String key, Font oldval, Font newval ) {
    if ( newval == null )
      return;
    if ( oldval == null && newval != null ) {
      synchronized ( chart ) {
        try {
          writer.writeBytes( new StringBuffer( "<PARAM NAME=" ).append( key )
                             .append( " VALUE=\"" )
                             .append( AttributeValidator.formatFont( newval ))
                             .append( "\">\n" ).toString() );
        } 
        catch ( IOException e ) {
          e.printStackTrace();
        }
      }
    }
    if ( newval != null && oldval != null && !oldval.equals( newval )) {
      synchronized ( chart ) {
        try {
          writer.writeBytes( new StringBuffer( "<PARAM NAME=" ).append( key )
                             .append( " VALUE=\"" )
                             .append( AttributeValidator.formatFont( newval ))
                             .append( "\">\n" ).toString() );
        } 
        catch ( IOException e ) {
          e.printStackTrace();
        }
      }
    }
  }
  
  /**
   * Writes the escaped new string when the old one is null or differs. Unlike the two-argument
   * String overload, an empty new value that differs is still written as VALUE="".
   */
  public void put( String key, String oldval, String newval ) {
    if ( newval == null )
      return;
    if ( newval != null && oldval == null ) {
      synchronized ( chart ) {
        try {
          writer.writeBytes( new StringBuffer( "<PARAM NAME=" ).append( key )
                             .append( " VALUE=\"" ).append( escape( newval ) )
                             .append( "\">\n" ).toString() );
        } 
        catch ( IOException e ) {
          e.printStackTrace();
        }
      }
    }
    if ( newval != null && oldval != null && !oldval.equals( newval )) {
      synchronized ( chart ) {
        try {
          writer.writeBytes( new StringBuffer( "<PARAM NAME=" ).append( key )
                             .append( " VALUE=\"" ).append( escape( newval ) )
                             .append( "\">\n" ).toString() );
        } 
        catch ( IOException e ) {
          e.printStackTrace();
        }
      }
    }
  }
  
  /**
   * Writes newval only when it differs from oldval, so settings left at the default produce no
   * line.
   */
  public void put( String key, boolean oldval, boolean newval ) {
    if ( oldval != newval ) {
      synchronized ( chart ) {
        try {
          writer.writeBytes( new StringBuffer( "<PARAM NAME=" ).append( key )
                             .append( " VALUE=\"" ).append( newval )
                             .append( "\">\n" ).toString() );
        } 
        catch ( IOException e ) {
          e.printStackTrace();
        }
      }
    }
  }
  
  /**
   * Same rule for ints: an old 5 and a new 5 write nothing, while an old 5 and a new 8 write
   * VALUE="8".
   */
  public void put( String key, int oldval, int newval ) {
    if ( oldval != newval ) {
      synchronized ( chart ) {
        try {
          writer.writeBytes( new StringBuffer( "<PARAM NAME=" ).append( key )
                             .append( " VALUE=\"" ).append( newval )
                             .append( "\">\n" ).toString() );
        } 
        catch ( IOException e ) {
          e.printStackTrace();
        }
      }
    }
  }
  
  public void put( String key, double oldval, double newval ) {
    if ( oldval != newval ) {
      synchronized ( chart ) {
        try {
          writer.writeBytes( new StringBuffer( "<PARAM NAME=" ).append( key )
                             .append( " VALUE=\"" ).append( newval )
                             .append( "\">\n" ).toString() );
        } 
        catch ( IOException e ) {
          e.printStackTrace();
        }
      }
    }
  }  
  
  /**
   * Both insets must be present; the four sides are compared one by one, and any difference writes
   * all four through formatInsets.
   */
  public void put( String key, Insets oldval, Insets newval ) {
    if ( oldval == null || newval == null )
      return;
    if ( oldval.top != newval.top || oldval.bottom != newval.bottom ||
         oldval.right != newval.right || oldval.left != newval.left  ) {
      synchronized ( chart ) {
        try {
          writer.writeBytes( new StringBuffer( "<PARAM NAME=" ).append( key )
                             .append( " VALUE=\"" )
                             .append( AttributeValidator.formatInsets( newval ))
                             .append( "\">\n" ).toString() );
        } 
        catch ( IOException e ) {
          e.printStackTrace();
        }
      }
    }
  }
  
  /**
   * Both axes are formatted as text with the "xaxis" tag and passed to the String overloads. With
   * no old axis, the new text is written unless it is empty. With both present, the formatted
   * strings are compared, so only a difference in text produces a line.
   */
  public void put(String key, AxisConfig oldval, AxisConfig newval) {
    if ( newval == null )
      return;
    ActionAxisFactory axif = new ActionAxisFactory();
    if ( oldval == null  && newval != null ) {
      String xf = axif.formatAxis( chart, newval.getText(), "xaxis" );
      put( key, xf );
    }
    if ( oldval != null && newval != null ) {
      String xfold = axif.formatAxis( chart, oldval.getText(), "xaxis" );
      String xfnew = axif.formatAxis( chart, newval.getText(), "xaxis" );
      put( key, xfold, xfnew );
    }
  }

  /**
   * Writes the page head and opens the APPLET tag, sized from the chart's current size; the tag is
   * left open so the PARAM lines that follow fall inside it. The title is written twice, without
   * escaping.
   */
  public void writeHeader( String title ) {
    synchronized ( chart ) {
      try {
        writer.writeBytes( "<HTML>\n" );
        writer.writeBytes( "<HEAD>\n" );
        writer.writeBytes( new StringBuffer( "<TITLE>" ).append( title ).append(
           "</TITLE>\n" ).toString() );
        writer.writeBytes( "</HEAD>\n" );
        writer.writeBytes( "<BODY>\n" );
        writer.writeBytes( new StringBuffer( "<CENTER><H2>" ).append( title ).append(
           "</H2></CENTER>\n" ).toString() );
        writer.writeBytes( new StringBuffer( 
           "<APPLET CODE=jclass/chart/JCChartApplet.class CODEBASE=\"../../..\" HEIGHT=" )
           .append( chart.size().height ).append( " WIDTH=" ).append( chart.size().width )
           .append( ">\n" ).toString());        
      } 
      catch ( IOException e ) {
        e.printStackTrace();
      }
    }
  }  
  
  /**
   * Closes the APPLET, BODY and HTML tags, then closes the writer and the stream under it even if
   * a write failed. output becomes null so the next getOutputStream reopens chart.html, but writer
   * keeps the closed stream until setOutputStream is called again.
   */
  public void writeFooter() {
    synchronized ( chart ) {
      try {
        writer.writeBytes( "</APPLET>\n" );
        writer.writeBytes( "</BODY>\n" );
        writer.writeBytes( "</HTML>\n" );
      } 
      catch ( IOException e ) {
        e.printStackTrace();
      }
      finally {
        try {
          writer.close();
        } 
        catch ( IOException e ) {
          e.printStackTrace();
        }
        output = null;
      }
    }
  }  
  
  /**
   * Each call compares against a newly constructed default chart, so only settings that differ
   * from a fresh chart are written.
   */
  public void writeChart( String title ) {
    JCChart defaultChart = new JCChart();
    // Both tables are replaced on each run so entries from an earlier save do not carry over; the
    // data loops below map each view's title to its param prefix.
    chart.indexHashtable = new Hashtable();
    chart.dataviewHashtable = new Hashtable();
    if ( getOutputStream() == null )
      return;
    setOutputStream( getOutputStream());
    writeHeader( title );
    put( "background", defaultChart.getBackground(), chart.getBackground());
    put( "foreground", defaultChart.getForeground(), chart.getForeground());
    put( "font", defaultChart.getFont(), chart.getFont()); 
    put( "doubleBuffer", defaultChart.getIsDoubleBuffered(), chart.getIsDoubleBuffered());
    String evStr = null;
    String cmStr = null;    
    // Triggers are written without comparing to the default: a mode whose name is X gives the key
    // XTrigger, with the flag name as its value.
    for ( int i = 0; i < chart.getNumTriggers(); i++ ) {
      evStr = AttributeValidator.nameOf( chart.getTrigger( i ).getFlags(), JCChart.eventMod_strings, 
                               JCChart.eventMod_values);
      cmStr = AttributeValidator.nameOf( chart.getTrigger( i ).getMode(), JCChart.eventAction_strings, 
                               JCChart.eventAction_values);    
      put( new StringBuffer(cmStr).append("Trigger").toString(), evStr );
    } 
    put( "resetKey", defaultChart.getResetKey(), chart.getResetKey());
    put( "cancelKey", defaultChart.getCancelKey(), chart.getCancelKey());
    // Border types are compared by name rather than by number, through the three-argument String
    // overload.
    put( "borderType", AttributeValidator.nameOf( defaultChart.getBorderType(), 
              ChartElement.borderTypeNames, ChartElement.borderTypeValues), 
            AttributeValidator.nameOf( chart.getBorderType(), 
              ChartElement.borderTypeNames, ChartElement.borderTypeValues));
    put( "borderWidth", defaultChart.getBorderWidth(), chart.getBorderWidth());
    put( "allowUserChanges", defaultChart.getAllowUserChanges(), chart.getAllowUserChanges());
    put( "leftMargin", defaultChart.getLeftMargin(), chart.getLeftMargin());
    put( "rightMargin", defaultChart.getRightMargin(), chart.getRightMargin());
    put( "topMargin", defaultChart.getTopMargin(), chart.getTopMargin());
    put( "bottomMargin", defaultChart.getBottomMargin(), chart.getBottomMargin());
    put( "offset", defaultChart.getOffset(), chart.getOffset());
    // Each part writes its own keys under the given prefix through this object.
    chart.getFooter().saveParams( "footer", this );
    chart.getHeader().saveParams( "header", this );
    chart.getLegend().saveParams( "legend", this );
    chart.getChartArea().saveParams( "chartArea", this );
    put( "isBatched", defaultChart.getIsBatched(), chart.getIsBatched());
    // The first data view uses the bare prefix data and gets no dataName line.
    ChartData cdat = chart.getDataView( 0 );
    if ( cdat  != null ) {
      chart.dataviewHashtable.put( cdat.getTitle(), "data");
      cdat.saveData( "data", this );
    }
    // Later views are numbered by index: view 2 is registered as data2, announced by
    // dataName2=data2, and saved under that prefix.
    for ( int i=1; i < chart.getNumData(); i++ ) {
      chart.dataviewHashtable.put( chart.getDataView(i).getTitle(), new StringBuffer("data").append( i ).toString());
      put (new StringBuffer( "dataName" ).append( i ).toString(), new StringBuffer("data").append( i ).toString() );
      chart.getDataView( i ).saveData(new StringBuffer("data").append( i ).toString(), this);
    }
    // Labels are numbered from one, so label 0 is announced as labelName1=label1 and saved under
    // label1.
    for ( int i=0; i < chart.labels.size(); i++ ) {
      put (new StringBuffer( "labelName" ).append(i+1).toString(), 
           new StringBuffer("label").append(i+1).toString() );
      chart.getChartLabels( i ).saveParams(new StringBuffer("label").append(i+1).toString(), this);
    }    
    // Ends the run by closing the page and the stream.
    writeFooter();  
  }
  
}
