package jclass.bwt.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo_fr extends ListResourceBundle implements Serializable {
    public LocaleInfo_fr() {
    }

    public Object[][] getContents() {
	return contents;
    }

    /**
     * Values are Integer objects, so callers must cast the Object that the bundle returns.
     */
    public static final Object[][] contents={
	//
	// The following keys must be set to the AWT keycodes that
	// correspond to the appropriate key on your keyboard.
	//
	// NAME		VAL
	// ----		---
	// HOME		1
	// END		5
	// O/S		15
	// DEL		4
	// BS		8
	
	{"HomeKey",  new Integer(1)},
	{"EndKey",   new Integer(5)},
	{"OverStrikeKey",   new Integer(15)},
	{"DeleteKey",   new Integer(4)},
	{"BackSpaceKey", new Integer(8)}
    };

}
