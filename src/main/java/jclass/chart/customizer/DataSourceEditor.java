/*
 * Serves as a property editor for chart data: it loads a table of values from a named source, or
 * writes the current chart data to a file. A file name editor supplies the directory and file
 * name. Loading first tries the hosting applet's document base, then a local file read by two
 * parsers in turn; on success it stores the table and fires a property change with it. setValue
 * takes the chart data that saving writes out, while getValue returns the last table loaded.
 */
package jclass.chart.customizer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditor;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import unnamed.ChartData;
import unnamed.ChartDataParser;
import unnamed.ComponentHelper;
import unnamed.FramedPanel;
import unnamed.StreamDataReader;
import unnamed.TableModel;
import unnamed.UrlParamReader;

public class DataSourceEditor extends JCPropertyPage
	implements PropertyEditor
{
  public JCFileNameEditor	fileNameEditor;

  public void setup()
  {
    super.setup();

    fileNameEditor = new JCFileNameEditor();
    fileNameEditor.setup();
    fileNameEditor.fileField.setText("*.dat");
    fileNameEditor.addPropertyChangeListener(this);
    add(fileNameEditor);
  }

  /**
   * filePath, urlName and sourceName record where the last successful load came from.
   */
  public String	filePath,urlName,sourceName;
  public TableModel	dataObject;
  public ChartData	dataSource;

  private void saveData(String directory, String fileName)
  {
    // Saving does nothing until setValue has supplied chart data.
    if (dataSource == null)
      return;

    System.out.println("saveData to File: "+fileName);
    String	fullPath = "";
    try {
      // The directory and file name are joined by plain concatenation, so the directory must end
      // with its own separator. For example, "/tmp/" and "a.dat" give "/tmp/a.dat".
      if (directory != null)
        fullPath = new String(directory+fileName);
      else
        fullPath = new String(fileName);

      FileOutputStream	out = new FileOutputStream(fullPath);
      // The finally block closes the stream even when writing fails. The failure still reaches the
      // outer catch and is shown as an error.
      try {
        dataSource.writeData(out);
      }
      finally {
        out.close();
      }
    }
    catch (Exception e)
    {
      FramedPanel.showError("Error saving data:\n"+e);
    }
  }

  private void loadData(String directory, String fileName)
  {
    TableModel	newData;
    String	fullPath = "";
    try {
      // ask the applet if it can give the string
      newData = new UrlParamReader(
	    ComponentHelper.getParentApplet(this).getDocumentBase(), fileName);
      urlName = ComponentHelper.getParentApplet(this).getDocumentBase()+fileName;
      sourceName = urlName;
    }
    catch (Exception ex1)
    {
      try {
        if (directory != null)
          fullPath = new String(directory+fileName);
        else
          fullPath = new String(fileName);

        FileInputStream	in = new FileInputStream(fullPath);
        try {
          newData = new ChartDataParser(in);
        }
        finally {
          in.close();
        }
        filePath = fullPath;
        sourceName = filePath;
      }
      catch (Exception e)
      {
        // If the first parser fails, the file is opened again from the start and read with the
        // second reader. An error is shown, and nothing is stored, only when both fail.
        try {
          FileInputStream	in = new FileInputStream(fullPath);
          try {
            newData = new StreamDataReader(in);
          }
          finally {
            in.close();
          }
          filePath = fullPath;
          sourceName = filePath;
        }
        catch (Exception ex2)
        {
          FramedPanel.showError("Error reading data:\n"+ex2);
          newData = null;
        }
      }
    }

    if (newData != null)
    {
      dataObject = newData;
      // Listeners receive the new table as the new value, with no property name and no old value.
      firePropertyChange(null, null, getValue());
    }
  }

  /**
   * property listener methods
   */
  public void valueChanged(Object source, Object newValue) {
    String	directory = fileNameEditor.getDirectory();
    String	fileName = fileNameEditor.getFile();

    // Without a file name, neither load nor save runs.
    if (fileName == null)
      return;

    // Entering a name in the file field or pressing Load starts a load; pressing Save starts a
    // save.
    if (source == fileNameEditor.fileField ||
	source == fileNameEditor.loadButton)
    {
      loadData(directory, fileName);
    }
    else if (source == fileNameEditor.saveButton) {
      saveData(directory, fileName);
    }
  }

  public void setValue(Object source) {
    if (source instanceof String)
    {
    }
    else if (source instanceof ChartData)
    {
      // Switching to different chart data clears the file name shown, but only if earlier data was
      // held. Passing the same object again changes nothing.
      if (dataSource != (ChartData)source)
      {
        if (dataSource != null)
        {
          fileNameEditor.setValue("");
        }
        dataSource = (ChartData)source;
      }
    }
  }

  public Object getValue()
  {
    return dataObject;
  }

  // PropertyEditor methods

  public boolean isPaintable()
  {
    return false;
  }

  public void paintValue(Graphics gfx, Rectangle box)
  {
  }

  public String getJavaInitializationString()
  {
    return getAsText();
  }

  public String getAsText()
  {
    if (sourceName == null)
      return "NULL";
    else
    {
    }
    return null;
  }

  public void setAsText(String text)
        throws IllegalArgumentException
  {
    setValue(text);
  }

  public String[] getTags()
  {
    return null;
  }

  public Component getCustomEditor()
  {
    return null;
  }

  public boolean supportsCustomEditor()
  {
    return false;
  }
}
