/*
 * Captures System.out while GetVersionCode.main runs with no arguments, restoring it even if main
 * throws, and expects the trimmed output to be exactly 1.0.0.
 */
package air.com.maygames.game.Tiny_Buddy;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GetVersionCodeTest {

	@Test
	public void printsVersion() {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes));
		try {
			GetVersionCode.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("1.0.0", bytes.toString().trim());
	}
}
