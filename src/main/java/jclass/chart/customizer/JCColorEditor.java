/*
 * A compact color property editor made of a text field with the color name, a swatch that shows
 * the color, and a button that opens the larger JCDeluxColorEditor in a frame. The swatch
 * background is the editor's value, so setValue, typed text and results from the deluxe editor all
 * end by setting it; typed text and deluxe results also fire a property change. The frame and the
 * deluxe editor are static, shared by all instances and created on first use. Each time the frame
 * is opened, the deluxe editor's listeners are rewired to the instance whose button was pressed.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyEditor;

import unnamed.BasePanel;
import unnamed.ButtonControl;
import unnamed.EditableTextField;
import unnamed.GraphListenerSource;
import unnamed.GridPanel;
import unnamed.ModifiedActionEvent;
import unnamed.PixelArtImage;
import unnamed.AttributeValidator;

/**                 
 *	JCColorEditor is a color editor and selector. It has a textfield that displays
 * the colour name. A sample panel and a button are displayed beside the text field.
 * The button brings up a color editor, which lets you customize or select a color.
 *
 */
public class JCColorEditor extends JCPropertyPage implements GraphListenerSource, PropertyEditor
{

	/*================================================ */
	/* JCColorEditor public methods 
	/*================================================ */

        /**Called when the value is initially set and/or changes. **/
        public void setValue(Object obj) {
            // Null means no color: the field shows the inherit text and the swatch background is
            // cleared.
            if(obj == null) {
              colorField.setText(COLOR_VALUE_INHERIT);
              swatch.setBackground(null);
            }
            else if(obj instanceof Color) {
              Color c = (Color)obj;
              String s = colorName(c);
              colorField.setText(s);
              swatch.setBackground(c);
            }
            else if(obj instanceof String) {
              String s = (String)obj;
              // A name the lookup does not recognise leaves both the field and the swatch
              // unchanged. Unlike the Color branch, the name is shown as given rather than passed
              // through colorName.
              Color c = AttributeValidator.getColorByName(s);
              if(c != null) {
                colorField.setText(s);
                swatch.setBackground(c);
              }
            }
        }

        /**Returns the current color value. **/
        public Object getValue() {
          // The swatch background is the only place the value is stored.
          return swatch.getBackground();
        }

        /**
         * Set up context to enable custom painting.
         */
        public boolean isPaintable() {
          return true;
        }

        /**
         * Paint a representation of the value into a given area
         * of screen real estate.  
         */
        public void paintValue(Graphics gfx, Rectangle box) {
          gfx.setColor((Color)getValue());
          gfx.fillRect(box.x, box.y, box.width, box.height);
        }

        /**Returns Java source code for initializing the current value.
         * Must not include any local variable declarations or anything except
         * the Java expression for the initializer. */
        public String getJavaInitializationString() {
          Color c = (Color)getValue();
          if (c == null)
            return "null";
          // For example, Color.orange gives "new Color(255, 200, 0)"; alpha is not included.
          return new StringBuffer("new Color(").append(c.getRed()).append(", ").
                                                append(c.getGreen()).append(", ").
                                                append(c.getBlue()).append(")").toString();
        }

        /**Returns a textual representation of the current value. */
        public String getAsText() {
            // The text form is the initializer expression, not the name shown in the field.
            return getJavaInitializationString();
        }

        /**Sets the property value by parsing a given String. */
        public void setAsText(java.lang.String text) throws java.lang.IllegalArgumentException {
            // Text goes through the String branch of setValue, so only names the lookup accepts
            // change the value, and no event fires.
            setValue(text);
        }

        public String[] getTags() {
            // Null means there is no fixed list of tag values.
            return null;
        }

        public Component getCustomEditor() {
          // Each call builds a new deluxe editor; addGraphListener calls this once and keeps the
          // result in the shared field.
          return new JCDeluxColorEditor();
        }

        /**An object which provides its own custom editor needs to return true. */
        public boolean supportsCustomEditor() {
          return true;
        }



        /** Handles the text field and the edit button. */
	public void addGraphListener(ModifiedActionEvent e)
	{
                // Enter in the text field parses the typed name.
                if (e.getSource() == colorField) {
                  String s = colorField.getText();
                  Color c = AttributeValidator.getColorByName(s);
                  // A failed lookup, the word null in any case, or any text that contains the
                  // inherit word clears the color and fires a change whose new value is null.
                  if(c == null || s.equalsIgnoreCase("null") || (s.indexOf(COLOR_VALUE_INHERIT) >= 0)) {
                    // color not set
                    colorField.setText(COLOR_VALUE_INHERIT);
                    swatch.setBackground(null);
                    firePropertyChange(null, null, null);
                  }
                  else {
                    // Only the swatch changes, and the typed text stays as entered.
                    swatch.setBackground(c);
                    firePropertyChange(null, null, getValue());
                  }
                }
                else if (e.getSource() == editButton) {
                   // Built on the first click and then reused by every JCColorEditor afterwards.
                   if (editorFrame == null) {
                     editorFrame = new Frame("JClass Color Editor");
                     editorFrame.setLayout(new GridLayout(1,1));
                     editorFrame.setBackground(Color.lightGray);
                     deluxEditor = (JCDeluxColorEditor) getCustomEditor();
                     deluxEditor.setBackground(defaultBackground);
                     editorFrame.add(deluxEditor);
                     editorFrame.pack();
                     JCPropertyPage.sizeFrameToFit(deluxEditor);
                   }
                   // Null removes all listeners, so after the next line only this editor hears the
                   // deluxe editor, even when another instance opened it earlier.
                   deluxEditor.removePropertyChangeListener(null);
                   deluxEditor.addPropertyChangeListener(this);
                   // The current value is loaded before showing, so the deluxe editor opens on
                   // this editor's color.
                   deluxEditor.setValue(getValue());
                   editorFrame.show();
                }
	}

        /**
         * Shows the new color, passes it on to this editor's listeners, and hides the shared frame
         * when the change came from the shared deluxe editor. The value must be a Color or null
         * for the cast.
         */
        public void valueChanged(Object sender, Object value) {
          setValue((Color) value);
          firePropertyChange(null, null, value);
          if (sender == deluxEditor) {
            editorFrame.hide();
          }
        }




        public void setBackground(Color bg)
        {
          // Only the text field takes the background; the panel itself keeps its own.
          colorField.setBackground(bg);
        }

        //=========================================================================

	private String colorName(Color c)
	{
            // Thirteen standard AWT colors map to fixed names, and null gives the inherit text.
            // Any other color becomes its red, green and blue values joined by dashes, so (10, 20,
            // 30) gives "10-20-30".
            if (c == null)
                    return COLOR_VALUE_INHERIT;
            else if (c.equals(Color.black))
                    return "Black";
            else if (c.equals(Color.blue))
                    return "Blue";
            else if (c.equals(Color.cyan))
                    return "Cyan";
            else if (c.equals(Color.darkGray))
                    return "darkGray";
            else if (c.equals(Color.gray))
                    return "Gray";
            else if (c.equals(Color.green))
                    return "Green";
            else if (c.equals(Color.lightGray))
                    return "lightGray";
            else if (c.equals(Color.magenta))
                    return "Magenta";
            else if (c.equals(Color.orange))
                    return "Orange";
            else if (c.equals(Color.pink))
                    return "Pink";
            else if (c.equals(Color.red))
                    return "Red";
            else if (c.equals(Color.white))
                    return "White";
            else if (c.equals(Color.yellow))
                    return "Yellow";
            else
                    return new StringBuffer().append(c.getRed()).append("-")
                            .append(c.getGreen()).append("-").append(c.getBlue()).toString();
	}

        //=========================================================================

        /*================================================ */
        /* JCColorEditor public data 
        /*================================================ */

        public static String  COLOR_VALUE_INHERIT = "inherit";
        public EditableTextField colorField;
        public GridPanel   swatch;
        public ButtonControl editButton;

        /**
         * Static, so one frame and one deluxe editor are shared by all instances.
         */
        public static Frame editorFrame = null;
        public static JCDeluxColorEditor deluxEditor = null;

        /**
         * The pattern to display in the swatch panel.
         */
        public static String[] SWATCH_PATTERN = {
          "rrrr gggg bbbb",
          "rrrr gggg bbbb",
          "rrrr gggg bbbb",
          "rrrr gggg bbbb",
          "rrrr gggg bbbb",
          "rrrr gggg bbbb",
          "rrrr gggg bbbb",
          "rrrr gggg bbbb",
          "              ",
          "              ",
          "              ",
          "  ..  ..  ..  ",
          "  ..  ..  ..  ",
        };

        public static Image createSwatchImage(Component parent) {
          // The image size comes from the pattern: 14 columns, the first row's length, by 13 rows.
          PixelArtImage image = new PixelArtImage(parent, SWATCH_PATTERN[0].length(), SWATCH_PATTERN.length);

          // Dots are black, and r, g and b map to pure red, green and blue; spaces get no color
          // here.
          image.setColor('.', new Color(0));
          image.setColor('r', new Color(0xff0000));
          image.setColor('g', new Color(0xff00));
          image.setColor('b', new Color(0xff));
          image.setPixels(SWATCH_PATTERN);

          return image.createImage();
        }

	/**
	 * Constructs a new default JCColorEditor.
	 */
        public JCColorEditor()
        {
          // A left-aligned row with the text field, the swatch panel and then the edit button.
          setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));

          // The field starts empty until setValue fills it, and its actions reach
          // addGraphListener.
          colorField = new EditableTextField("", 10);
          colorField.addActionListener((GraphListenerSource)this);
          add(colorField);

          BasePanel p = new BasePanel();
          // The swatch's background, not its label, shows the color.
          swatch = new GridPanel("  ");
          swatch.setInsets(new Insets(0,0,0,0));
          swatch.setBorderType(3);
          swatch.setBorderWidth(1);
          p.add(swatch);
          add(p);

          // The button face is the pixel pattern image rather than text.
          editButton = new ButtonControl(createSwatchImage(this));
          editButton.setInsets(new Insets(0,0,0,0));
          editButton.addActionListener((GraphListenerSource)this);
          add(editButton);

        }

}
