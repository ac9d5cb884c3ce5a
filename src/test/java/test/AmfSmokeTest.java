/*
 * Runs test.Test.main against the game gateway of a StandIn started fresh for each test. It
 * captures what main prints, as UTF-8, and checks that the printout holds the StaffUI.StaffList
 * reply and that the recorded call had no arguments.
 */
package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StandIn;

/** test/Test.java's AMF call, pointed at the stand-in, prints the stored reply. */
public class AmfSmokeTest {

	private StandIn standIn;

	@Before
	public void setUp() throws Exception {
		// start() binds free ports, and each test gets its own servers, so the recorded calls
		// begin empty.
		standIn = StandIn.start();
	}

	@After
	public void tearDown() {
		standIn.stop();
	}

	@Test
	public void mainPrintsTheStaffListReply() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// main reports only by printing, so System.out is swapped for a UTF-8 buffer and put back
		// in finally even if main throws.
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			test.Test.main(new String[] { standIn.getGameUrl() });
		} finally {
			System.setOut(out);
		}
		String printed = buf.toString("UTF-8");
		assertTrue(printed, printed.contains("flag=1"));
		assertTrue(printed, printed.contains("王经理"));
		// An empty JSON array means StaffList was sent with no arguments.
		assertEquals("[]", standIn.getCalls("StaffUI.StaffList").get(0).argsJson());
	}
}
