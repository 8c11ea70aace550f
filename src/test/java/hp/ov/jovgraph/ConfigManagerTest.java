/*
 * Checks how a ConfigManager built over a parameter table resolves indexed names, keeps other
 * indices when one index is written, and reports a plain put to its listeners with index -1.
 */
package hp.ov.jovgraph;

import static hp.ov.jovgraph.DataPathTest.config;
import static org.junit.Assert.*;

import hp.ov.jovgraph.util.ConfigManager;

import org.junit.Test;

/** ConfigManager over the applet's parameters: indexed names, writing one index, and a plain put. */
public class ConfigManagerTest {

    @Test
    public void indexedNameInOneStringIsFound() {
        assertEquals("Disk", config("chart.title.2", "Disk").get("chart.title.2").stringVal());
    }

    @Test
    public void writingOneIndexKeepsTheHigherOnes() {
        ConfigManager cfg = config("series.name.1", "cpu");
        cfg.put("series.name", 3, "disk");
        cfg.get("series.name", 1); // cached at index 1
        assertEquals("disk", cfg.get("series.name", 3).stringVal());
    }

    @Test
    public void plainPutIsReportedWithoutIndex() {
        ConfigManager cfg = config();
        // A one-element array lets the lambda record the event's index; it starts at 0, so a put
        // that fires no event fails the -1 check.
        int[] index = {0};
        cfg.addPropertyListener(e -> index[0] = e.index());
        cfg.put("@showMessages@", Boolean.TRUE);
        assertEquals(-1, index[0]);
    }
}
