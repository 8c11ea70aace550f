package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StreamTokenizer;
import java.util.Vector;

/** The ChartDataParser reads chart data from a stream in a simple text
 *  format.
 *
 *  <p>The basic structure of a data file is <pre>
 *    #comment character
 *    [debug] type ['title'] #rows #cols [t] [hole value]
 *  </pre>
 *  where type is either ARRAY or GENERAL, title is a quoted string (if
 *  present), and t is an optional parameter used to transpose the data.
 *  Numbers equal to the hole value, or the word HOLE, are read as
 *  Double.MAX_VALUE.
 *
 *	<p>
 *	The ARRAY is a two-dimensional array of y values, optionally preceded
 *  by quoted column labels.  For example, a 2x2 array would look like this:
 *	<pre>
 *	ARRAY #rows #columns
 * 	'label for row 1'  1.0 2.0
 *	'label for row 2'  3.0 4.0
 *	</pre>
 *
 *	<p>
 * 	In the GENERAL type every row gives its own number of points followed
 *  by pairs of values:
 *	<pre>
 *	GENERAL #rows #columns
 *	'label for row 1' #points value1 value2 ...
 *	'label for row 2' #points value1 value2 ...
 *	</pre>
 */
public class ChartDataParser extends SeriesModel implements TableModel, Serializable {

    public Vector rows;
    public StreamTokenizer tokenizer;	// parsing input
    public Vector rowLabels;		// labels for each row
    public Vector columnLabels;	// labels for each column
    public int type;			// type of file (0: array, 1: general)
    public String title;		// title of the chart
    public double holeValue;		// value to treat as "no value"
    public boolean debug;		// print debugging info

    // Some defines for scanner and input
    public final char quoteChar = '\'';	// quoted strings

    /** Creates a new parser which will parse data from an input stream.
     * @param inpt InputStream that contains the data to parse
     * @exception IOException if there is a problem reading the stream
     *
     */
    public ChartDataParser(InputStream inpt) throws IOException {
	rows = new Vector();
        columnLabels = new Vector();
	rowLabels = new Vector();
        // Double.MAX_VALUE marks "no hole value"; readNumber only compares against holeValue when
        // it differs from this.
        holeValue = Double.MAX_VALUE;
        debug = false;
        load(inpt);
    }

    /** Creates a new parser. */
    public ChartDataParser() {
	rows = new Vector();
	rowLabels = new Vector();
    columnLabels = new Vector();
	holeValue = Double.MAX_VALUE;
	debug = false;
    }
    
    /** Loads data from the input stream.
     * @param inpt InputStream that contains the data to parse
     * @exception IOException if there is a problem reading the stream
     */
    public void load(InputStream inpt) throws IOException {
        //
        // Make a new  scanner for the ChartDataParser file
        //
        tokenizer = new StreamTokenizer(inpt);
        
        // '#' starts a comment that runs to the end of the line.
        tokenizer.commentChar('#');
        tokenizer.quoteChar(quoteChar);
        tokenizer.slashSlashComments(false);
        tokenizer.slashStarComments(false);
        // Line ends are ignored, so rows may be split or joined across lines freely.
        tokenizer.eolIsSignificant(false);
        // Keywords such as ARRAY, GENERAL, DEBUG, HOLE and T are accepted in any case because
        // words arrive lowercased. Quoted titles and labels keep their case.
        tokenizer.lowerCaseMode(true);
        tokenizer.parseNumbers();
        // '+' is treated as whitespace, so "+3" reads as 3 and "1e+5" splits into 1, "e" and 5,
        // which readNumber recombines.
        tokenizer.whitespaceChars('+', '+');
        
        readHeader();
        
        // This is reached only when parsing succeeds; a thrown IOException leaves the tokenizer in
        // place. Calling load again appends to the rows and labels already read.
        tokenizer = null;	// discard the tokenizer we created
    }
    //
    // Read a number, including an optional exponent
    //
    private double readNumber() throws IOException {
        
        // StreamTokenizer does not parse exponents, so a number such as "2.5e3" arrives as the
        // number 2.5 followed by the word "e3".
        tokenizer.nextToken();
        
        if (tokenizer.ttype != StreamTokenizer.TT_NUMBER) {
            if (tokenizer.ttype == StreamTokenizer.TT_WORD && tokenizer.sval.equalsIgnoreCase("HOLE")) {
		return Double.MAX_VALUE;
	    } else {
        	reportError(2);
        	throw new IOException(Resources.getString("jclass.chart.Key32") + tokenizer);
            }
        }
        double value = tokenizer.nval;
        tokenizer.nextToken();
        
        if (tokenizer.ttype == StreamTokenizer.TT_WORD &&
	    tokenizer.sval != null &&
	    (tokenizer.sval.charAt(0) == 'e' || tokenizer.sval.charAt(0) == 'E')) {
            // A bare "e" only occurs when a '+' was dropped as whitespace. "1e+5" gives 1 * 10^5 =
            // 100000.
            if (tokenizer.sval.length() == 1) {
                tokenizer.nextToken();
                if (tokenizer.ttype == StreamTokenizer.TT_NUMBER) {
                    value *= java.lang.Math.pow(10.0, tokenizer.nval);
                }
            } else {
		// After parseNumbers, digits and '-' are word characters, so "e3" or "e-3" arrives as one
		// word. The text after the 'e' is parsed as an integer exponent: "2.5e-3" gives 2.5 *
		// 10^-3 = 0.0025.
		double exp = Integer.valueOf(tokenizer.sval.substring(1)).intValue();// the exponent
		value *= java.lang.Math.pow(10.0, exp); 
	    }	
        } else {
            // backup
            tokenizer.pushBack();
        }
	// Double.MAX_VALUE in holeValue means no hole value was set, so the comparison is skipped. A
	// matching number is returned as the hole marker.
	if (holeValue != Double.MAX_VALUE && value == holeValue) {
	    return Double.MAX_VALUE;
	}
        return value;
    }

    //
    // Read a row, column or point count
    //
    private int readCount() throws IOException {
        double value = readNumber();
        // The negated test also rejects NaN. HOLE (Double.MAX_VALUE), negatives and values too
        // large for an int all fail. Fractions are truncated, so 2.9 gives a count of 2.
        if (!(value >= 0 && value < Integer.MAX_VALUE)) {
            reportError(2);
            throw new IOException(Resources.getString("jclass.chart.Key32") + tokenizer);
        }
        return (int) value;
    }
    
    //
    // Error msg handling
    //
    private void reportError(int kind) {
        
        boolean printToken = true;
        String errMsg = Resources.getString("jclass.chart.Key34") + tokenizer.lineno() + ": ";
        
        // put appropriate error message in switch below
        switch(kind) {
        case 1:
            errMsg += Resources.getString("jclass.chart.Key24");
            break;
        case 2:
            printToken = true;
            errMsg += Resources.getString("jclass.chart.Key38");
            break;
        case 3:
            printToken = true;
                errMsg += Resources.getString("jclass.chart.Key37");
            break;
        // Unknown kinds print nothing.
        default:
            return;
        }
        if (printToken) {
            // A quoted string's token type is the quote character itself.
            if (tokenizer.ttype == quoteChar) {
                errMsg += "'" +tokenizer.sval+ "'";
            } else if (tokenizer.ttype == StreamTokenizer.TT_WORD) {
                errMsg += tokenizer.sval;
            } else if (tokenizer.ttype == StreamTokenizer.TT_NUMBER) {
                errMsg += tokenizer.nval;
            } else {
                errMsg += tokenizer.toString();
            }
        }
        System.err.println(errMsg);
    }
    
    /** read the type of ChartDataParser file*/
    private synchronized void readHeader ()
        throws IOException {
        
        boolean badHeader = false;
        // The debug keyword is optional but must come before the file type.
        debug = false;
        
        //
        // Check to see if the user just wants to print debugging info,
        // if so, set the debug boolean
        //
        if (tokenizer.nextToken() != StreamTokenizer.TT_WORD) {
            badHeader = true;
        }
        else if (tokenizer.sval.equals("debug")) {
        	debug = true;
        	if (tokenizer.nextToken() != StreamTokenizer.TT_WORD) {
        		badHeader = true;
        	}
        }	 
        //
        // Check to make sure we have a good file type to read
        //
        if (!badHeader && (tokenizer.sval.equals("array") ||
            tokenizer.sval.equals("general"))  ) 
        {
           if (tokenizer.sval.equals("array")) {
               type = 0;
           }
           else {
               type = 1;
           }
           //
           // Read in the information in the file
           //
           
           //
           // read the title 
           //
           int st = tokenizer.nextToken();
           // The title is optional; any token other than a quoted string is pushed back and read
           // as the row count.
           if (st == quoteChar) {	// optional title
               title = new String(tokenizer.sval);
           } else {	// push back otherwise
               tokenizer.pushBack();
           }
           //
           // read the information info in the file
           //
           int numRows = readCount();
           int numCols = readCount();        
           boolean transposeData;
           // The transpose flag must directly follow the two counts.
           if (tokenizer.nextToken() == StreamTokenizer.TT_WORD &&
               tokenizer.sval.equals("t")) {
               transposeData = true;
           }
           else {
               transposeData = false;
               tokenizer.pushBack();
           }
           
           if (debug) {
               System.out.println(Resources.getString("jclass.chart.Key124") +
                                  ((type == 0)?"ARRAY":"GENERAL") +
                                  Resources.getString("jclass.chart.Key0") +
                                  numRows + Resources.getString("jclass.chart.Key2") +
                                  numCols + Resources.getString("jclass.chart.Key1") +
                                  (transposeData?  Resources.getString("jclass.chart.Key84"): Resources.getString("jclass.chart.Key85")) + " " +
                    Resources.getString("jclass.chart.Key137"));
           }
           //
           // read hole value
           //
	       if (tokenizer.nextToken() == StreamTokenizer.TT_WORD &&
	            tokenizer.sval.equals("hole")) {
		    	// The hole value is read before any data, so every later number equal to it
		    	// becomes Double.MAX_VALUE.
		    	holeValue = readNumber();
		    	if (debug) {
		    		System.out.println(Resources.getString("jclass.chart.Key43") + holeValue);
		    	}
           	} else {
	       		tokenizer.pushBack();
            }
            
           // now read in the specific type of file that we found in the input 
           switch(type) {
           case 0:
              readArrayData(numRows,numCols,transposeData);
              break;
           case 1:
               readGeneralData(numRows,numCols,transposeData);
              break;
           }
        }
        else {
            reportError(1);
            throw new IOException(Resources.getString("jclass.chart.Key23"));
        }
    }
    /** Read the data points of an ARRAY-type file*/
    private void readArrayData(int numRows, int numCols, boolean transpose)
        throws IOException {
        
        if (transpose) {
            Vector columnValues = new Vector();
            //
            // read in the first row of labels
            //
            for (int k = 0; k < numRows+1; k++) { // read the row labels
                // Stops at the first unquoted token, so between zero and numRows+1 labels are
                // kept.
                if (tokenizer.nextToken() == quoteChar) {
                    rowLabels.addElement(new String(tokenizer.sval));
                    if (debug) {
                        System.out.println(Resources.getString("jclass.chart.Key128") + k +" " +
                            Resources.getString("jclass.chart.Key84") + " " + tokenizer.sval);
                    }
                } else {
                    tokenizer.pushBack(); // put it back
                    break;
                }        
            }
            //
            // read in the data to an array
            //  
            // read each column
            //
            for (int column = 0; column < numCols; column ++) {     
                // read the column label
                if (tokenizer.nextToken() == quoteChar) {
                    // An empty label is added when none is given, so columnLabels stays aligned
                    // with the columns.
                    columnLabels.addElement(new String(tokenizer.sval));
                    if (debug) {
                        System.out.println(Resources.getString("jclass.chart.Key120") + column + " " +
                            Resources.getString("jclass.chart.Key84") + " " + tokenizer.sval);
                    }
                } else {	// no column label
                    columnLabels.addElement("");
                    tokenizer.pushBack();
                }
                // read the value in each column        
                Vector values = new Vector();
                // Each column holds numRows+1 values; the first row is the extra leading row whose
                // label is dropped at the end.
                for (int row = 0; row < numRows + 1; row ++) {
                    Double value = new Double(readNumber());
                    values.addElement(value);
                    if (debug) {
                        System.out.println(Resources.getString("jclass.chart.Key145") +
                            row +" " + Resources.getString("jclass.chart.Key18") + " " +
                            column + " " + Resources.getString("jclass.chart.Key84") + " " + value);
                    }
                }
                columnValues.addElement(values);
            }
            // now put each column in a vector
            for (int row = 0; row < (numRows + 1); row ++) {
                // This regroups columns into rows. With numRows 2 and numCols 3, three columns of
                // 3 values become 3 rows of 3 values.
                Double[] rowValues = new Double[numCols];
                for (int column = 0; column < numCols; column ++) {
                    rowValues[column] = (Double) ((Vector) columnValues.elementAt(column)).elementAt(row);
                }
                CompactVector rowVector = new CompactVector(rowValues);
                rows.addElement(rowVector);
            }
        } else { // not transpose
        	//
            // read in the first row of labels
            //
            for (int k = 0; k < numCols; k++) { // read the column labels
                // An unquoted token is pushed back and the loop goes on, so at most numCols quoted
                // labels are read and none are required.
                if (tokenizer.nextToken() == quoteChar) {
                    columnLabels.addElement(new String(tokenizer.sval));
                    if (debug) {
                        System.out.println(Resources.getString("jclass.chart.Key120") + k +" " +
                            Resources.getString("jclass.chart.Key84") + " " + tokenizer.sval);
                    }
                } else {
                    // backup
		    tokenizer.pushBack();
		}
                
            }

            // Reads numRows+1 rows; with numRows 2 and numCols 3 that is 3 rows of 3 values.
            for (int row = 0; row < numRows + 1; row ++) { // read the rows of data
            	// An empty label is added when none is given, so each row read has one label.
            	if (tokenizer.nextToken() == quoteChar) {
                    rowLabels.addElement(new String(tokenizer.sval));
                    if (debug) {
                        System.out.println(Resources.getString("jclass.chart.Key128") + row +" " +
                            Resources.getString("jclass.chart.Key84") + " " + tokenizer.sval);
                    }
                } else {
                    // backup
                    rowLabels.addElement("");
		    tokenizer.pushBack();
		}
                
                Vector rowOfPoints = new Vector();
                
                for (int col = 0; col < numCols; col ++) {
            	    
                    if (debug) {
                        double yVal = readNumber();
                        
                        System.out.println(Resources.getString("jclass.chart.Key145") + row +" " + Resources.getString("jclass.chart.Key18") + " " +
                                               col + " " + Resources.getString("jclass.chart.Key84") + " " + yVal);
                        rowOfPoints.addElement(new Double(yVal));
                    }
                    else {
                        rowOfPoints.addElement(new Double(readNumber()));
                    } 
                }
                rows.addElement(rowOfPoints);
            }
        }
        // Removes the label of the leading row only; rows still holds every row read. In the
        // non-transposed case label i then names rows entry i+1.
        if (rowLabels.size() > 0) {
            rowLabels.removeElementAt(0); // drop the first label
        }
        // The leading row holds the X values every row shares: pair it with each row, so that
        // the rows come in X/Y pairs as in a GENERAL file (label i then names pair i).
        for (int row = rows.size() - 1; row > 1; row--) {
            rows.insertElementAt(rows.elementAt(0), row);
        }
    }
    
    /** Read the data points of a GENERAL type file*/
    private void readGeneralData(int numCurves, int numPoints, boolean transposeData) 
        throws IOException {
            
        // read in the column labels
        if (tokenizer.nextToken() == StreamTokenizer.TT_WORD
            && tokenizer.sval.equals(Resources.getString("jclass.chart.Key100"))) {
          // Once the keyword is present, exactly numPoints quoted labels must follow, or parsing
          // fails.
          for (int k = 0; k < numPoints; k++) { // read the column labels
        	  if (tokenizer.nextToken() == quoteChar) {
        		  columnLabels.addElement(tokenizer.sval);
        		  if (debug) {
        			  System.out.println(Resources.getString("jclass.chart.Key120") + k +" " +
        				  Resources.getString("jclass.chart.Key84") + " " + tokenizer.sval);
	    				  }
					}else {
						// error if no label
						reportError(3);
						throw new IOException(Resources.getString("jclass.chart.Key33") + tokenizer);
					}
				}
	    }else {
	    	// backup
			tokenizer.pushBack();
			// Without the keyword, getColumnNames returns null rather than an empty array.
			columnLabels = null;
		}
        if (transposeData) {
            for (int k = 0; k < numCurves; k++) {
                if (tokenizer.nextToken() == quoteChar) {
                    rowLabels.addElement(new String(tokenizer.sval));
                    if (debug) {
                        System.out.println(Resources.getString("jclass.chart.Key128") + k +" " +
                            Resources.getString("jclass.chart.Key84") + " " + tokenizer.sval);
                    }
                } else {
                    // backup
		            tokenizer.pushBack();
		        }
		        
                // Each curve gives its own point count; the header's column count is used only for
                // the label list.
                int numRowPoints  = readCount();
                
                if (debug) {
                    System.out.println(Resources.getString("jclass.chart.Key117")+ numRowPoints);
                }
                Vector leftValues = new Vector();
                Vector rightValues = new Vector();
                
                // Points are read as interleaved pairs. A count of 3 reads x1 y1 x2 y2 x3 y3.
                for (int pt = 0; pt < numRowPoints; pt++) {
                    Double leftValue = new Double(readNumber());
                    Double rightValue = new Double(readNumber());
                    leftValues.addElement(leftValue);
                    rightValues.addElement(rightValue);
                    if (debug) {
                        System.out.println(Resources.getString("jclass.chart.Key150") + k + " " +
                            Resources.getString("jclass.chart.Key18") + " " + pt + " " + Resources.getString("jclass.chart.Key84") + " " + leftValue);
                        System.out.println(Resources.getString("jclass.chart.Key152") + k + " " +
                            Resources.getString("jclass.chart.Key18") + " " + pt + " " + Resources.getString("jclass.chart.Key84") + " " + rightValue);
                    }
                }
                Double[] left = new Double[leftValues.size()];
                leftValues.copyInto(left);
                Double[] right = new Double[rightValues.size()];
                rightValues.copyInto(right);
                CompactVector leftVector = new CompactVector(left);
        		// Each curve adds two entries to rows, left values then right values, so rows ends
        		// up with 2 * numCurves entries.
        		rows.addElement(leftVector);
        		CompactVector rightVector = new CompactVector(right);
        		rows.addElement(rightVector);
            }
        } else {
            for (int k = 0; k < numCurves; k++) {
                if (tokenizer.nextToken() == quoteChar) {
                    rowLabels.addElement(new String(tokenizer.sval));
                    if (debug) {
                        System.out.println(Resources.getString("jclass.chart.Key128") + k +" " +
                            Resources.getString("jclass.chart.Key84") + " " + tokenizer.sval);
                    }
                } else {
                    // backup
                	tokenizer.pushBack();
                }
                int numRowPoints  = readCount();
                
                if (debug) {
                    System.out.println(Resources.getString("jclass.chart.Key117")+ numRowPoints);
                }
                
                // for the left and right values
                for (int lr = 0; lr < 2; lr ++) {
                    // Without transpose, all left values come first, then all right values. A
                    // count of 3 reads x1 x2 x3 y1 y2 y3.
                    Vector rowOfPoints = new Vector();
                    // read in each point for the left and right row
                    for (int pt = 0; pt < numRowPoints; pt++) {
                        if (debug) {
                            double yVal = readNumber();
                            if (lr == 0) {
                                System.out.println(Resources.getString("jclass.chart.Key149") + 
                                                       pt + " " + Resources.getString("jclass.chart.Key84") + " " + yVal);
                            } else {
                                System.out.println(Resources.getString("jclass.chart.Key151") +
                                                       pt + " " + Resources.getString("jclass.chart.Key84") + " " + yVal);
                            }
                            rowOfPoints.addElement(new Double(yVal));
                        }
                        else {
                            rowOfPoints.addElement(new Double(readNumber()));
                        }
                    }
                    rows.addElement(rowOfPoints);
                }
            }
        }
    }
    
    /** returns the type of ChartDataParser in the file */
    public int getRowCount() {
        return type;
    }

    public synchronized Object getValueAt(int row, int column) {
	// An out-of-range row or column throws from Vector.elementAt.
	Vector rrow = (Vector) rows.elementAt(row);
	return rrow.elementAt(column);
    }

    public synchronized Vector getRow(int n) {
	return (Vector) rows.elementAt(n);
    }
    
    public int getColumnCount() {
	// Each entry in rows counts as one column.
	return rows.size();
    }

    /** Returns an array of column labels. */
    public String[] getColumnNames() {
        if (columnLabels == null) {
            return null;
        }
	String[] retval = new String[columnLabels.size()];
	columnLabels.copyInto(retval);
	return retval;
    }
    public String getColumnName(int n) {
        String label;
	try {
	    // Out-of-range indices give null instead of an exception.
	    label = (String) rowLabels.elementAt(n);
	} catch (Exception e) {
	    label = null;
	}
	return label;
    }
    
    /** Returns the label for the specified row. */
    public String getRowName(int row) {
        String label;
	try {
	    // Out-of-range rows give null instead of an exception.
	    label = (String) rowLabels.elementAt(row);
	} catch (Exception e) {
	    label = null;
	}
	return label;
    }
    public String getTitle() {
	return title;
    }

    /** Takes an edited value into its row and column: every value is accepted. */
    public synchronized boolean accept(int row, int col, Object value) {
	((Vector) rows.elementAt(row)).setElementAt(value, col);
	return true;
    }
}
