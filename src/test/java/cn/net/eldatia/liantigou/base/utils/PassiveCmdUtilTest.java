/*
 * Exercises PassiveCmdUtil against the shared Pdu store: a snapshot list of id/time entries under
 * the l path, and private entries keyed by project id under the o path. Each test starts from an
 * empty snapshot list and an empty o tree, seeds the store through Pdu.set, calls the utility,
 * then reads the results back through Pdu's copies.
 */
package cn.net.eldatia.liantigou.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Set;

import cn.net.liantigou.pdu.Pdu;

public class PassiveCmdUtilTest {

    private static final String SNAPSHOT = "l.liantigou.construction_primary.PassiveCmd";
    private static final String PRIVATE = "o.liantigou.construction_primary.private";

    private final PassiveCmdUtil util = PassiveCmdUtil.getInstance();

    /**
     * Pdu.dp is static, so without this reset one test's entries would leak into the next.
     */
    @Before
    public void startEmpty() {
        Pdu.dp.set(SNAPSHOT, JSON.parseObject("{\"public\":[]}"));
        Pdu.dp.set("o", JSON.parseObject("{}"));
    }

    /**
     * Keeps list order, so the assertions also check that order.
     */
    private List<Object> snapshotIds() {
        return Pdu.dp.getJsonArray(SNAPSHOT + ".public").stream()
                .map(entry -> JSON.parseObject(entry.toString()).get("id")).toList();
    }

    private Set<String> privateIds() {
        return Pdu.dp.getJsonObject(PRIVATE).keySet();
    }

    @Test
    public void snapshotAddsTimesRefreshesAndRemoves() {
        Pdu.dp.set(SNAPSHOT, JSON.parseObject("{\"public\":[{\"id\":\"a\",\"time\":1},{\"id\":\"b\",\"time\":1}]}"));
        // Times are epoch seconds; add and updataTime are expected to stamp a value between this
        // moment and the check.
        long before = System.currentTimeMillis() / 1000;
        util.add("c");
        util.updataTime("b");
        assertEquals(1L, (long) util.getTime("a"));
        assertTrue(util.getTime("b") >= before);
        assertTrue(util.getTime("c") >= before && util.getTime("c") <= System.currentTimeMillis() / 1000);
        // An id never added is expected to report 0.
        assertEquals(0L, (long) util.getTime("never-added"));

        util.remove("b");
        // Removing b is expected to leave the other entries in their order.
        assertEquals(List.of("a", "c"), snapshotIds());
    }

    @Test
    public void removePrivateInPduMatchesByCatSubcatOrId() {
        Pdu.dp.set("o", JSON.parseObject("{\"liantigou\":{\"construction_primary\":{\"private\":"
                + "{\"p1\":{},\"p2\":{},\"p3\":{},\"p4\":{}}}}}"));
        JSONArray projects = JSON.parseArray("[{\"id\":\"p1\",\"cat\":\"x\",\"subcat\":\"s1\"},"
                + "{\"id\":\"p2\",\"cat\":\"y\",\"subcat\":\"s2\"},{\"id\":\"p3\",\"cat\":\"y\",\"subcat\":\"s3\"},"
                + "{\"id\":\"p4\",\"cat\":\"z\",\"subcat\":\"s4\"}]");

        // By cat, y matches p2 and p3, so only p1 and p4 keep private entries; by subcat, s1 then
        // drops p1; by id, the last argument, p4, empties the map.
        util.removePrivateInPdu("cat", "y", null, projects, null);
        assertEquals(Set.of("p1", "p4"), privateIds());
        util.removePrivateInPdu("subcat", null, "s1", projects, null);
        assertEquals(Set.of("p4"), privateIds());
        util.removePrivateInPdu("id", null, null, projects, "p4");
        assertEquals(Set.of(), privateIds());
    }

    @Test
    public void checkPassivecmdDropsStaleSnapshotsAndRebootPrivates() {
        for (String id : List.of("a", "stale1", "stale2", "b")) {
            util.add(id);
        }
        Pdu.dp.set("o", JSON.parseObject("{\"liantigou\":{\"construction_primary\":{"
                + "\"public\":{\"k1\":{\"id\":\"a\"},\"k2\":{\"id\":\"b\"}},"
                + "\"private\":{\"a\":{\"id\":\"a\",\"destroy\":\"reboot\"},\"b\":{\"id\":\"b\",\"destroy\":\"keep\"}}}}}"));

        // stale1 and stale2 appear in no public entry, so their snapshots are expected to go.
        // Private a has destroy "reboot" and is removed, while b is kept.
        util.checkPassivecmd();
        assertEquals(List.of("a", "b"), snapshotIds());
        assertEquals(Set.of("b"), privateIds());

        // With no public entries left, every snapshot entry is expected to be dropped.
        Pdu.dp.set("o", JSON.parseObject("{}"));
        util.checkPassivecmd();
        assertEquals(List.of(), snapshotIds());
    }
}
