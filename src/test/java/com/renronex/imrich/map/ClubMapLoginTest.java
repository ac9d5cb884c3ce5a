package com.renronex.imrich.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

/** A player whose saved area is a club map logs in. */
public class ClubMapLoginTest extends GameTestSupport {

	@Test
	public void loginOnAClubMapOpensThatMap() throws Exception {
		// club map 105 (size 1, mask id 101), the player's saved area
		JSONObject player = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/replies/PlayerUI.json")), "UTF-8"))
				.getJSONObject("OnLoadPlayer");
		JSONObject info = player.getJSONObject("playerinfo");
		info.put("area", "105");
		info.put("MapLocation", info.getString("MapLocation").replace("</root>",
				"<data id=\"101\" r=\"20\" c=\"20\"><enter r=\"10\" c=\"10\"/><moveOver r=\"0\" c=\"20\"/></data></root>"));
		standIn.setReply("PlayerUI.OnLoadPlayer", player.toString());
		standIn.setReply("ClubMapUI.ClubMapList", "{\"ClubMapList\":[{\"ClubMapId\":\"105\",\"MapSizeId\":\"1\"}]}");

		MainActivity activity = startGame();
		// the top bar names the club map (the first of the list), and the map asks for its plots
		TextView club = activity.findViewById(R.id.mainlayer_txt_club_area);
		String name = String.format(activity.getString(R.string.main_txt_clubarea), 1);
		waitFor(() -> club.getVisibility() == View.VISIBLE && name.contentEquals(club.getText())
				&& !standIn.getCalls("MapUI.BuildInfo").isEmpty());
		int n = standIn.getCalls("MapUI.BuildInfo").size();
		Map<?, ?> asked = args("MapUI.BuildInfo", n - 1);
		assertEquals("105", asked.get("area"));
		// the plots round the entry cell 10,10
		assertTrue(asked.get("showdata").toString(), ("|" + asked.get("showdata")).contains("|10,10|"));
	}
}
