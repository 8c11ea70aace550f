/*
 * About page. A centre panel shows a title string with a LogoFactory logo appended. A south panel
 * shows a link and a smaller italic note. Both texts are built from JCString markup.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;

import jclass.util.JCString;

import unnamed.GridPanel;
import unnamed.LogoFactory;

public class ChartAboutPage extends JCPropertyPage
{
    public void setup()
    {
	this.setLayout(new BorderLayout());
	JCString str = JCString.a(this, 
	    "JClass Chart Customizer by [NEWLINE][VERT_SPACE=10]");
	str.append(LogoFactory.createLogo(this));
	this.add("Center", new GridPanel(str));
	this.add("South", new GridPanel(JCString.a(this, 
	    "[NEWLINE][HREF=http://www.vendor.example]"+
	    "[COLOR=blue]http://www.vendor.example[DEFAULT_COLOR][/HREF]"+
	    "[NEWLINE][VERT_SPACE=20][FONT=helvetica-italic-10]"+
	    "These property pages make heavy use of the[NEWLINE]"+
	    "JClass BWT toolkit (included free with Chart)")));
    }
}
