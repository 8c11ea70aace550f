package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Chart data read from a stream in the ARRAY or GENERAL text format.
 */
public class StreamDataReader extends ChartDataParser {
    public StreamDataReader(InputStream in) throws IOException {
        super(in);
    }
}
