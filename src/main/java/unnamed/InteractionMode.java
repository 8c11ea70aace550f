package unnamed;

import java.io.Serializable;

public class InteractionMode implements Serializable {

	/** Display names of the modes, in the order of modeCodes. */
	public static final String[] MODE_NAMES = {
		"None",
		"Rotate",
		"Zoom",
		"Translate",
		"Edit",
		"Pick",
		"Depth",
		"Customize"
	};
	/** Mode codes; -1 stands for no mode. */
	public static final int[] modeCodes = { -1, 0, 1, 2, 3, 4, 5, 6 };
	
	public int flags;
	public int imode;

	public InteractionMode () {
	}
	
	public InteractionMode ( int flags, int mode ) {
		setFlags( flags );
		// The constructor stores mode without the 0 to 6 check that setMode applies.
		imode = mode;
	}

	/**
		Returns the basic evaluation flags.
	*/
	public int getFlags() {
		return flags;
	}

	/**
		Set the basic evaluation flags, normalized by normalizeFlags.
		@param f the new flags.
	*/
	public void setFlags( int f ) {
		synchronized( this ) {
			flags = normalizeFlags( f );
		}
	}
	
	/** Adds 0x10 to the flags if none of 0x4, 0x8 and 0x10 is set. */
	public static int normalizeFlags( int flags ) {
		// At least one of 0x4, 0x8 and 0x10 ends up set: 0x1 becomes 0x11, while 0x9 is kept as it
		// is.
		if ( (flags&0x10)==0 && (flags&8)==0
			&& (flags&4)==0 ) {
			flags |= 0x10;
		}
		return flags;
	}

	/**
		Get the interaction mode.
		@return The interaction mode.
	*/
	public int getMode() {
		return imode;
	};
	
	
	/**
		Set the interaction mode.  Accepted modes are 0 to 6.
		@param mode The interaction mode.
	*/
	public void setMode( int mode ) {
		synchronized( this ) {
			// The current mode returns early, so even an out-of-range value equal to imode passes
			// without an exception.
			if ( mode == imode ) {
				return;
			}
			if ( mode >= 0 && mode <= 6 ) {
				imode = mode;
			} else {
				throw new IllegalArgumentException( Resources.getString( "jclass.chart.Key46" ) );
			}
		}
	}
	
};
