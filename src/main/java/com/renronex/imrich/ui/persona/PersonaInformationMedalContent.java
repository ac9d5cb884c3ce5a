/*
 * Gives the base medal panel the client's current PersonaInfo as the data it reads through
 * getInfo.
 */
package com.renronex.imrich.ui.persona;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.character.PersonaInfo;
import com.renronex.imrich.ui.base.BaseMedalContent;

public class PersonaInformationMedalContent extends BaseMedalContent
{
	protected PersonaInfo getInfo()
	{
		return Client.getInstance().getPersonaInfo();
	}
}
