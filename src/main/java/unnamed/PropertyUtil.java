package unnamed;

/**
 * Utility class for property loading.
 */
public class PropertyUtil
{
public static String[] splitTokens(String string)
{String[] tokens;Tokenizer tokenizer;

 // A null string gives an empty array.
 if(string==null)
 {
  return(new String[0]);
 } 

 tokenizer=new Tokenizer(string);

 // The array is sized from the token count before any token is read.
 tokens=new String[tokenizer.countTokens()];

 for(int i=0;tokenizer.hasMoreTokens();i++)
 {
  tokens[i]=tokenizer.nextToken();
 }

 return(tokens);
}

public static void loadSettings(StringSpinBox sselect)
{AttributeReader reader=BasePanel.reader;

 // The current field values act as defaults when a property is absent.
 sselect.autoArrowDisable=reader.getBoolean(sselect.getParameter("AutoArrowDisable"), sselect.autoArrowDisable);

 // items is set before selectIndex, so the index refers to the new list.
 sselect.items          =PropertyUtil.splitTokens(sselect.getParameter("StringList"));
 sselect.selectIndex(reader.getInt(sselect.getParameter("Position"), sselect.position));
}

} // end PropertyUtil
