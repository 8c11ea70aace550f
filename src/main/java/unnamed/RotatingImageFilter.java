package unnamed;

import java.awt.image.ColorModel;
import java.awt.image.ImageFilter;
import java.util.Hashtable;

/**
 * Generates a copy of an image turned by one, two or three quarter turns.
 * <P>
 * The constructor sets the new image orientation.
 */
public class RotatingImageFilter extends ImageFilter
{public boolean      indexed;
 public int          width;
 public int          height;
 public int          orientation;
 public boolean      initialized      =false;
 public byte[][]     byteBuffer;
 public int[][]      intBuffer;
 public ColorModel   colorModel;

/** @param   orientation the number of quarter turns, 1 to 3. */

public RotatingImageFilter(int orientation)
{
 // Any value outside 1..3 is rejected.
 switch(orientation)
 {
 case 1:
 case 2:
 case 3:
	this.orientation=orientation;
	break;
 default:
	throw(new IllegalArgumentException(Resources.getString("jclass.chart.Key125")));
 }
}

/**
 * Delivers the turned rows once the source image is complete.
 */
public void imageComplete(int status)
{
 // Rows are sent only after the whole source has been buffered, since any source row can write to
 // every output row.
 for(int i=0;i<height;i++)
 {
  if(indexed)
  {
   super.setPixels(0, i, width, 1, colorModel, byteBuffer[i], 0, width);
  }
  else
  {
   super.setPixels(0, i, width, 1, colorModel, intBuffer[i], 0, width);
  }
 }

 super.imageComplete(status);
}

private void allocateBuffers()
{
 // The first call only sets the flag. Buffers are allocated from the second call on, once both the
 // colour model and the dimensions have arrived in either order.
 if(initialized)
 {
  if(indexed)
  {
   this.byteBuffer=new byte[this.height][this.width];
  }
  else
  {
   this.intBuffer=new int[this.height][this.width];
  }
 }

 initialized=true;
}

public void setColorModel(ColorModel c)
{
 // Models of 8 bits per pixel or fewer use the byte buffer; the rest use the int buffer.
 if(c.getPixelSize()<=8)
 {
  indexed=true;
 }
 else indexed=false;

 allocateBuffers();

 this.colorModel=c;
 super.setColorModel(c);
}

public void setDimensions(int width, int height)
{
 switch(orientation)
 {
 // A quarter turn swaps the sides. For example, a 200x100 source becomes 100x200.
 case 1:
 case 3:
	this.width=height;
	this.height=width;
	break;
 case 2:
	this.width=width;
	this.height=height;
	break;
 }

 allocateBuffers();

 super.setDimensions(this.width, this.height);
}

public void setHints(int hints)
{
 super.setHints(hints);
}

/**
 * Source properties are dropped and not passed on.
 */
public void setProperties(Hashtable props)
{
}

public void setPixels(int x, int y, int w, int h, ColorModel model, byte[] pixels, int off, int scansize)
{
 // Each call carries h source rows of w pixels from column x, spaced scansize apart. For orientation
 // 1, source pixel (x+i,y+j) lands at row height-x-i-1, column y+j.
 switch(orientation)
 {
 case 1:
	for(int j=0;j<h;j++)
	for(int i=0;i<w;i++)
	{
	 byteBuffer[height-x-i-1][y+j]=pixels[j*scansize+i+off];
	}

	break;
 case 2:
	for(int j=0;j<h;j++)
	for(int i=0;i<w;i++)
	{
	 byteBuffer[height-y-j-1][width-x-i-1]=pixels[j*scansize+i+off];
	}

	break;
 case 3:
	for(int j=0;j<h;j++)
	for(int i=0;i<w;i++)
	{
	 byteBuffer[x+i][width-y-j-1]=pixels[j*scansize+i+off];
	}

	break;
 }
}

public void setPixels(int x, int y, int w, int h, ColorModel model, int[] pixels, int off, int scansize)
{
 switch(orientation)
 {
 case 1:
	for(int j=0;j<h;j++)
	for(int i=0;i<w;i++)
	{
	 intBuffer[height-x-i-1][y+j]=pixels[j*scansize+i+off];
	}

	break;
 case 2:
	for(int j=0;j<h;j++)
	for(int i=0;i<w;i++)
	{
	 intBuffer[height-y-j-1][width-x-i-1]=pixels[j*scansize+i+off];
	}

	break;
 case 3:
	for(int j=0;j<h;j++)
	for(int i=0;i<w;i++)
	{
	 intBuffer[x+i][width-y-j-1]=pixels[j*scansize+i+off];
	}

	break;
 }
}

} // end RotatingImageFilter
