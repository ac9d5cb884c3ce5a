/*
 * Supplies the medal panel with the player whose name card is currently loaded, read from the
 * shared client state.
 */
package com.renronex.imrich.ui.namecard;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.character.PersonaInfo;
import com.renronex.imrich.ui.base.BaseMedalContent;

public class OthersInformationMedalContent extends BaseMedalContent
{
	@Override
	protected PersonaInfo getInfo()
	{
		return Client.getInstance().nameCardInfo;
	}

}
