package com.software.malataedu.homeworkqa;

/** ContactItemClickListener's job on the Sina Weibo friend list. */
final class SinaItemClickListener extends ContactItemClickListener {

	SinaItemClickListener(InviteActivity activity) {
		super(activity);
	}
}
