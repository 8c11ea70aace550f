/*
 * A full color editor with a sample panel and Lighter and Darker buttons, a name field, a list of
 * named colors, and six sliders for red, green, blue, hue, saturation and brightness. Every route
 * to a new color ends in setValue. setValue updates color and then brings the name field, list,
 * sample, sliders and labels into line, and its equality check makes a repeat of the current color
 * do nothing. Changes are announced only when Apply is pressed: that fires a property change to
 * the listeners in listeners2 and adds the color's name to the list if it is new. JCColorEditor
 * hosts it in a shared frame and re-registers itself as the only listener before each show.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Vector;

import unnamed.BasePanel;
import unnamed.ButtonControl;
import unnamed.ComponentHelper;
import unnamed.EditableTextField;
import unnamed.GraphListenerSource;
import unnamed.GridPanel;
import unnamed.ItemChangeListener2;
import unnamed.ItemEvent;
import unnamed.LayoutManager2;
import unnamed.ListView;
import unnamed.MathUtil;
import unnamed.ModifiedActionEvent;
import unnamed.PropertyChange;
import unnamed.Slider;
import unnamed.SliderEvent;
import unnamed.SliderListener;
import unnamed.AttributeValidator;

/**
 * DeluxColorEditor is a more powerful color editor and selector.  It has a textfield
 * that displays the colour name.  A list and RGB and HSB sliders allow the selection of new colors.
 */

public class JCDeluxColorEditor extends JCPropertyPage implements GraphListenerSource, SliderListener, ItemChangeListener2,
                                                                         PropertyEditor
{


        /**
         * A list of the standard colors we know. Used by colorList.
         */
        public static String[] colorNames = { "Black", "Blue", "Cyan", "DarkGray", "Gray", "Green",
            "LightGray", "LightBlue", "Magenta", "Orange", "Pink", "Red", "White", "Yellow" };

        /**
         * Our internal representation of the current value of this property.
         */
        public Color color;

        /**
         * The name shown when no color is set.
         */
        public static String COLOR_VALUE_INHERIT = "inherit";

        /************************************************* */
        /* JCDeluxColorEditor public methods 
        /************************************************* */

        /**
         * Constructs a new default JCDeluxColorEditor.
         */
        public JCDeluxColorEditor()
        {
          // The center holds the sample, name and slider sections, and the south holds Apply and
          // Cancel.
          setLayout(new BorderLayout());

          BasePanel top = new BasePanel();
          top.setLayout(new BorderLayout());

          // The sample label and the darker and lighter buttons
          BasePanel left = new BasePanel();
          // The left section has the sample panel above the Lighter and Darker pair.
          left.setLayout(new BorderLayout());
          left.setInsets(new Insets(2,2,0,2));
          // Its background, set in setValue, shows the current color.
          sampleLabel = new GridPanel(" Sample ");
          sampleLabel.setBorderType(3);
          sampleLabel.setBorderWidth(1);
          left.add("Center", sampleLabel);
          BasePanel lp = new BasePanel();
          lp.setLayout(new GridLayout(1,2));
          lp.setInsets(new Insets(2,0,0,0));
          lighterButton = new ButtonControl("Lighter");
          lighterButton.addActionListener((GraphListenerSource)this);
          lp.add(lighterButton);
          darkerButton = new ButtonControl("Darker");
          darkerButton.addActionListener((GraphListenerSource)this);
          lp.add(darkerButton);
          left.add("South", lp);
          top.add("West", left);

          // the color names and name text field
          BasePanel mid = new BasePanel();
          mid.setLayout(new BorderLayout());
          // Typed names are handled on Enter in addGraphListener.
          nameField = new EditableTextField("", 11);
          nameField.addActionListener((GraphListenerSource)this);
          mid.add("North", nameField);
          // Starts with colorNames; selectColorListItem can later insert more names at the top.
          colorList = new ListView(colorNames, "colorList");
          colorList.addItemListener((ItemChangeListener2)this);
          mid.add("Center", colorList);
          top.add("Center", mid);

          // the rgb settings, using RGB (0-255) values
          BasePanel right = new BasePanel();
          // Panels are added three at a time for each color part: caption, slider, then value
          // label.
          right.setLayout(new LayoutManager2(3,1,1));
          right.add(new GridPanel("Red:"));
          // All six sliders are built the same way, and each reports to adjustmentValueChanged.
          redSlider = new Slider(0, 128, 0, 255);
          redSlider.addListener(this);
          redSlider.setPaintTicks(false);
          redSlider.setPreferredDimensions(100, -999);
          right.add(redSlider);
          // Value labels are rewritten by setValue with each new color.
          redLabel = new GridPanel("128");
          right.add(redLabel);
          right.add(new GridPanel("Green:"));
          greenSlider = new Slider(0, 128, 0, 255);
          greenSlider.addListener(this);
          greenSlider.setPaintTicks(false);
          greenSlider.setPreferredDimensions(100, -999);
          right.add(greenSlider);
          greenLabel = new GridPanel("128");
          right.add(greenLabel);
          right.add(new GridPanel("Blue:"));
          blueSlider = new Slider(0, 128, 0, 255);
          blueSlider.addListener(this);
          blueSlider.setPaintTicks(false);
          blueSlider.setPreferredDimensions(100, -999);
          right.add(blueSlider);
          blueLabel = new GridPanel("128");
          right.add(blueLabel);

          // the HSB settings, scaled to 0-255 on the sliders
          right.add(new GridPanel("Hue:"));
          // Hue, saturation and brightness are floats from 0 to 1 shown on these 0 to 255 sliders:
          // setValue multiplies by 255, and adjustmentValueChanged divides by 255.0.
          hueSlider = new Slider(0, 128, 0, 255);
          hueSlider.addListener(this);
          hueSlider.setPaintTicks(false);
          hueSlider.setPreferredDimensions(100, -999);
          right.add(hueSlider);
          hueLabel = new GridPanel("0.9999");
          right.add(hueLabel);
          right.add(new GridPanel("Sat:"));
          saturationSlider = new Slider(0, 128, 0, 255);
          saturationSlider.addListener(this);
          saturationSlider.setPaintTicks(false);
          saturationSlider.setPreferredDimensions(100, -999);
          right.add(saturationSlider);
          saturationLabel = new GridPanel("0.9999");
          right.add(saturationLabel);
          right.add(new GridPanel("Bright:"));
          brightnessSlider = new Slider(0, 128, 0, 255);
          brightnessSlider.addListener(this);
          brightnessSlider.setPaintTicks(false);
          brightnessSlider.setPreferredDimensions(100, -999);
          right.add(brightnessSlider);
          brightnessLabel = new GridPanel("0.9999");
          right.add(brightnessLabel);
          top.add("East", right);
          add("Center", top);

          // Apply announces the color, and Cancel only hides the enclosing frame.
          BasePanel buttonPanel = new BasePanel();
          buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 2));
          applyButton = new ButtonControl("Apply");
          applyButton.addActionListener((GraphListenerSource)this);
          buttonPanel.add(applyButton);
          cancelButton = new ButtonControl("Cancel");
          cancelButton.addActionListener((GraphListenerSource)this);
          buttonPanel.add(cancelButton);

          add("South", buttonPanel);
        }

        /**Called when the value is initially set and/or changes. **/
        public void setValue(Object obj) {
            // Clearing sets color to null and shows the inherit text, but the list, sample and
            // sliders keep showing the previous color.
            if(obj == null) {
              color = (Color)obj;
              nameField.setText(COLOR_VALUE_INHERIT);
            }
            else if(obj instanceof String) {
              // The name is looked up and the result is fed back in, so a null lookup result ends
              // in the clearing branch above.
              setValue(AttributeValidator.getColorByName((String)obj));
            }
            else if(obj instanceof Color) {
              // update display
              if(color == null || !color.equals((Color)obj)) {
                // Reached only when the color differs from the current one, so repeating a color,
                // for example from a slider that returns to the same value, touches no control.
                color = (Color)obj;
                String s = colorName(color);
                // The text is rewritten only when it differs, which keeps the user's typing when
                // it already matches.
                if(!(nameField.getText().equals(s)))
                  nameField.setText(s);

                if(colorList.getSelectedItem() != s) {
                  // Selection uses the name colorName gives, which for a mixed color is its dash
                  // form.
                  colorList.selectItem(s);
                }

                // The sample is only repainted when its background actually differs.
                if (!color.equals(sampleLabel.getBackground())) {
                  sampleLabel.setBackground(color);
                }
                // save current RGB values
                int[] rgb = new int[3];
                // Components are saved once, so the RGB sliders and the HSB conversion read the
                // same values.
                rgb[0] = color.getRed();
                rgb[1] = color.getGreen();
                rgb[2] = color.getBlue();
                // update RGB-value fields
                redSlider.updateValue(rgb[0]);
                // Each RGB slider and its label show the integer component, from 0 to 255.
                redLabel.setLabel(Integer.toString(rgb[0]));
                greenSlider.updateValue(rgb[1]);
                greenLabel.setLabel(Integer.toString(rgb[1]));
                blueSlider.updateValue(rgb[2]);
                blueLabel.setLabel(Integer.toString(rgb[2]));
                // update HSB-value fields
                float[] hsb = Color.RGBtoHSB(rgb[0], rgb[1], rgb[2], null);
                // HSB values from 0 to 1 are scaled by 255 and truncated: a hue of 0.5 becomes
                // slider value 127, and reading that back gives 127/255, about 0.498.
                hueSlider.updateValue((int)(hsb[0]*255));
                // The label shows the unscaled float through formatFixed.
                hueLabel.setLabel(MathUtil.formatFixed(hsb[0], 3));
                saturationSlider.updateValue((int)(hsb[1]*255));
                saturationLabel.setLabel(MathUtil.formatFixed(hsb[1], 3));
                brightnessSlider.updateValue((int)(hsb[2]*255));
                brightnessLabel.setLabel(MathUtil.formatFixed(hsb[2], 3));
              }
            }
        }

        /**Returns the current color value. **/
        public Object getValue() {
          // Null when no color is set.
          return color;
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
          // Same form as JCColorEditor's but without spaces, so Color.orange gives "new
          // Color(255,200,0)".
          return new StringBuffer("new Color(").append(c.getRed()).
                                              append(",").append(c.getGreen()).
                                              append(",").append(c.getBlue()).append(")").toString();
        }

        /**Returns a textual representation of the current value. */
        public String getAsText() {
            return getJavaInitializationString();
        }

        /**Sets the property value by parsing a given String. */
        public void setAsText(java.lang.String text) throws java.lang.IllegalArgumentException {
            // Text is handled by the String branch of setValue, as a color name.
            setValue(text);
        }

        public String[] getTags() {
            return null;
        }

        /** Return a Component to provide a custom "in-place" editor  */
        public Component getCustomEditor() {
            // Returns null, and supportsCustomEditor returns false: this editor is itself the
            // custom editor that JCColorEditor supplies.
            return null;
        }

        /** An object which provides its own custom editor needs to return true. */
        public boolean supportsCustomEditor() {
            return false;
        }

        /************************************************* */
        /* JCDeluxColorEditor public data 
        /************************************************* */

        // the sample color label
        public GridPanel sampleLabel;
        // lighten or darken the sample color
        public ButtonControl darkerButton;
        public ButtonControl lighterButton;
        // the text field where color will be entered
        public EditableTextField nameField;
        // a list of color names to choose from
        public ListView colorList;
        // the RGB and HSB sliders, ranging from 0 to 255
        public Slider redSlider;
        public Slider greenSlider;
        public Slider blueSlider;
        public Slider hueSlider;
        public Slider saturationSlider;
        public Slider brightnessSlider;
        // the slider values in text form
        public GridPanel redLabel;
        public GridPanel greenLabel;
        public GridPanel blueLabel;
        public GridPanel hueLabel;
        public GridPanel saturationLabel;
        public GridPanel brightnessLabel;
        // apply and cancel buttons
        public ButtonControl applyButton;
        public ButtonControl cancelButton;

        /** Add a PropertyChangeListener for a specific property. */
        public void addPropertyChangeListener(java.beans.PropertyChangeListener listener)
        {
          // The listener list is created on the first add and set back to null when all listeners
          // are removed.
          if (listeners2 == null) {
                  listeners2 = new Vector();
              }
              // Duplicates are kept, so a listener added twice is called twice.
              listeners2.addElement(listener);
        }

        /** Remove a PropertyChangeListener for a specific property; null removes all. */
        public void removePropertyChangeListener(java.beans.PropertyChangeListener listener)
        {
          if (listeners2 == null) {
                  return;
              }
              // Null clears every listener and drops the vector, which makes firePropertyChange
              // return at once until a listener is added again.
              if(listener == null) {
                for (int i = listeners2.size()-1; i >= 0 ; i--) {
                  listeners2.removeElementAt(i);
                }
                listeners2 = null;
              }
              else listeners2.removeElement(listener);
        }

        public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
        {
          // Skips only when a non-null old value equals the new one; every call in this class
          // passes a null old value, so none of them are skipped.
          if( ((oldValue != null) && (oldValue.equals(newValue))) ) return;
            Vector list_clone;
            synchronized (this) {
                if (listeners2 == null)
                    return;
                // The list is cloned under the lock, so listeners can add or remove listeners
                // during notification without disturbing this loop.
                list_clone = (Vector) listeners2.clone();
            }
            // One event object is shared by all listeners, with this editor as its source.
            PropertyChange event = new PropertyChange(this, propertyName, oldValue, newValue);
            for (int i = 0; i < list_clone.size(); i++) {
                PropertyChangeListener target = (PropertyChangeListener)list_clone.elementAt(i);
                target.propertyChange(event);
            }
        }

        public java.util.Vector listeners2;

        public void setBackground(Color bg)
        {
          // Only the name field takes the background.
          nameField.setBackground(bg);
        }

        //=========================================================================

	private String colorName(Color c)
	{
            // Same mapping as JCColorEditor.colorName: thirteen AWT colors by name and the rest as
            // red, green and blue joined by dashes, so (10, 20, 30) gives "10-20-30".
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

        /**
         * Matching ignores case, so "darkGray" from colorName selects the listed "DarkGray";
         * reselection is skipped when the match is already selected.
         */
        private void selectColorListItem(ListView list, String colorName) {
          // select matching color name
          int i = 0;
          boolean found = false;
          // A null name leaves the list untouched.
          if(colorName == null) return;
          String[] names = list.getItems();
          while(i < names.length && !found) {
            if(names[i].equalsIgnoreCase(colorName)) {
              if(list.getSelectedIndex() != i)
                list.selectIndex(i);
              found = true;
            }
            else i++;
          }
          // not found in list; add and select it
          if(!found) {
            // An unlisted name, such as "10-20-30", is inserted at the top and selected, so the
            // list grows with each new applied color.
            list.addItem(colorName, 0);
            list.selectItem(colorName);
          }
        }

        /** Updates the color from the listbox selection. */
        public void itemStateChanged(ItemEvent e)
        {
                // only care about selection; 2 is a deselection
                if (e.getStateChange() == 2)
                        return;

                ListView list = (ListView) e.getSource();
                // The selected item's text is looked up as a color name, so the list drives
                // setValue just as typed text does.
                setValue(AttributeValidator.getColorByName((String)e.getItem()));
        }

        /** Updates the color when a slider moves. */
        public void adjustmentValueChanged(SliderEvent e)
        {
          // The same array holds either the RGB components or, for the HSB sliders, the three raw
          // 0 to 255 slider values.
          int[] rgb = new int[3];
          if (e.getSource() == redSlider ||
              e.getSource() == greenSlider ||
              e.getSource() == blueSlider) {
            // calculate RGB color
            rgb[0] = redSlider.getValue();
            rgb[1] = greenSlider.getValue();
            rgb[2] = blueSlider.getValue();
            // Any RGB slider move rebuilds the color from all three RGB sliders, and setValue then
            // moves the HSB sliders to match.
            Color c = new Color(rgb[0], rgb[1], rgb[2]);
            setValue(c);
          }
          else if (e.getSource() == hueSlider ||
              e.getSource() == saturationSlider ||
              e.getSource() == brightnessSlider) {
            // calculate HSB color
            rgb[0] = hueSlider.getValue();
            rgb[1] = saturationSlider.getValue();
            rgb[2] = brightnessSlider.getValue();
            // Each slider value is divided by 255.0 to get a value from 0 to 1. All three at 255
            // give hue 1.0, which getHSBColor treats as 0, so the result is pure red.
            Color c = Color.getHSBColor((float)(rgb[0]/255.0), (float)(rgb[1]/255.0), (float)(rgb[2]/255.0));
            setValue(c);
          }
        }

        public void addGraphListener(ModifiedActionEvent e)
        {
                if (e.getSource() == lighterButton)
                {
                    // There is nothing to lighten when no color is set, and white is left as it
                    // is.
                    if (color == null || color.equals(Color.white))
                    {
                            return;
                    }
                    // The brightened color goes through setValue, so all controls follow, and
                    // nothing fires until Apply.
                    setValue(ComponentHelper.brighten(color));
                }
                else if (e.getSource() == darkerButton)
                {
                    if (color == null || color.equals(Color.black))
                    {
                            return;
                    }
                    setValue(ComponentHelper.darken(color));
                }
                else if (e.getSource() == nameField) {
                  // Commas become dashes, so "10,20,30" is looked up as "10-20-30", the same form
                  // colorName produces.
                  String s = nameField.getText().replace(',','-');
                  // empty, "null" or inherit clears the color
                  if (s.equals("") || s.equalsIgnoreCase("null") || (s.indexOf(COLOR_VALUE_INHERIT) >= 0)) {
                    // Assigned directly rather than through setValue, so the sliders, list and
                    // sample keep showing the old color.
                    color = null;
                    nameField.setText(COLOR_VALUE_INHERIT);
                    return;
                  }
                  // An unknown name empties the field and leaves the color unchanged.
                  Color c = AttributeValidator.getColorByName(s);
                  if (c != null) {
                    // update display with new color
                    setValue(c);
                  }
                  else {
                    // unknown color name
                    nameField.setText("");
                  }
                }
                else if (e.getSource() == applyButton) {
                  // Apply is the only place this editor announces a color, and the new value may
                  // be null.
                  firePropertyChange(null, null,  getValue());
                  // Only a set color is named and added to the list.
                  if (color != null)
                    selectColorListItem(colorList, colorName(color));
                }
                else if (e.getSource() == cancelButton) {
                  // Cancel only hides the frame: the color already shown is kept, and nothing
                  // fires.
                  JCPropertyPage.findFrame(this).hide();
                }
        }

}
