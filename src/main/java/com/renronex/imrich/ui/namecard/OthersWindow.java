/*
 * A two-tab window for another player: an information tab and a cars tab, each identified by the
 * window's data turned into a string.
 */
package com.renronex.imrich.ui.namecard;

import android.content.Context;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.base.BaseTabWindow;

public class OthersWindow extends BaseTabWindow
{
	private OthersInformationContent content1;
	private OthersCarsContent content2;

	@Override
	public void init(Context context, int width, int height)
	{
		super.init(context, width, height);
		content1 = new OthersInformationContent();
		content2 = new OthersCarsContent();
		// The ids are set before each content's `init`, using the data the window already holds.
		content1.setId(getData().toString());
		content2.setId(getData().toString());
		content1.init(context);
		content2.init(context);
		addTab(context.getString(R.string.others_information), content1);
		addTab(context.getString(R.string.persona_type_tag_namecard_005),
				content2);
	}

	@Override
	public void setData(Object data)
	{
		super.setData(data);
		// The null checks skip forwarding when `setData` runs before `init`; in that case `init`
		// reads `getData` itself.
		if (content1 != null) content1.setId(data.toString());
		if (content2 != null) content2.setId(data.toString());
	}
}
