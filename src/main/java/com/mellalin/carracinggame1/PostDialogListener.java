package com.mellalin.carracinggame1;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

/**
 * Tells the user through a Toast whether the feed dialog posted the level.
 */
public class PostDialogListener implements Facebook.DialogListener {

	Context context;

	public PostDialogListener(Context context) {
		this.context = context;
	}

	private void show(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	// The feed dialog returns a post_id only when the post went out.
	public void onComplete(Bundle values) {
		show(values.getString("post_id") != null ? "Posted on your wall" : "Post not published");
	}

	public void onFacebookError(FacebookError e) {
		show("Post failed: " + e.getMessage());
	}

	public void onError(DialogError e) {
		show("Post failed: " + e.getMessage());
	}

	public void onCancel() {
		show("Post not published");
	}
}
