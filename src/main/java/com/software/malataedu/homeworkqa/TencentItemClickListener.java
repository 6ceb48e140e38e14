package com.software.malataedu.homeworkqa;

/** ContactItemClickListener's job on the Tencent Weibo friend list. */
final class TencentItemClickListener extends ContactItemClickListener {

	TencentItemClickListener(InviteActivity activity) {
		super(activity);
	}
}
