package com.renronex.imrich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The start: manager config, game login and the main screen, against the stand-in. */
public class StartTest extends GameTestSupport {

	@Test
	public void logsInToTheMainScreen() {
		MainActivity activity = startGame();
		waitCall("MissionUI.MissonList");
		assertEquals("/game/gateway.php", standIn.getCalls("PlayerUI.OnLoadPlayer").get(0).path);
		assertTrue(standIn.getCalls("PlayerUI.OnLoadPlayer").get(0).cookie.startsWith("gamekey="));
		waitFor(() -> "1,000".equals(text(activity.findViewById(R.id.mainTitle), R.id.goldTV)));
		assertEquals("500,000", text(activity.findViewById(R.id.mainTitle), R.id.tokenTV));
		// what a person sees on the main screen's top bar, printed for the README's start command
		System.out.println("main screen: " + texts(activity.findViewById(R.id.mainTitle)));
	}

}
