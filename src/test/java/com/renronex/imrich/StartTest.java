package com.renronex.imrich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

/** The start: manager config, game login and the main screen, against the stand-in. */
public class StartTest extends GameTestSupport {

	@Test
	public void logsInToTheMainScreen() {
		MainActivity activity = startGame();
		waitFor(() -> !standIn.getCalls("MissionUI.MissonList").isEmpty());
		assertEquals("/game/gateway.php", standIn.getCalls("PlayerUI.OnLoadPlayer").get(0).path);
		assertTrue(standIn.getCalls("PlayerUI.OnLoadPlayer").get(0).cookie.startsWith("gamekey="));
		TextView gold = (TextView) activity.findViewById(R.id.goldTV);
		assertTrue(gold.getText().length() > 0);
	}

}
