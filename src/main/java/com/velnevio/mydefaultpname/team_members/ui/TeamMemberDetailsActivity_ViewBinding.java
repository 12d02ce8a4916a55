/*
 * Connects TeamMemberDetailsActivity's view fields to the views of a source layout and later
 * releases them. The constructor looks up each id and casts it to the field's type, so a missing
 * view or a wrong type fails at bind time rather than at first use. unbind clears the target
 * reference and every field, and may succeed only once per binding.
 */
package com.velnevio.mydefaultpname.team_members.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.nagc2018.R;

public class TeamMemberDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Non-null while bound. unbind clears it first, which is how a second call is detected.
     */
    private TeamMemberDetailsActivity target;

    public TeamMemberDetailsActivity_ViewBinding(TeamMemberDetailsActivity target, View source) {
        this.target = target;
        // Each quoted description names the field in the error ButterKnife raises when the id is
        // missing from source.
        target.teamMemberPic = Utils.findRequiredViewAsType(source, R.id.team_member_pic, "field 'teamMemberPic'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'name'", TextView.class);
        target.position = Utils.findRequiredViewAsType(source, R.id.position_txt, "field 'position'", TextView.class);
        target.organization = Utils.findRequiredViewAsType(source, R.id.org_txt, "field 'organization'", TextView.class);
        target.twitterHandle = Utils.findRequiredViewAsType(source, R.id.twitter_handle_txt, "field 'twitterHandle'", TextView.class);
        target.cellPhone = Utils.findRequiredViewAsType(source, R.id.cell_phone_txt, "field 'cellPhone'", TextView.class);
        target.officePhone = Utils.findRequiredViewAsType(source, R.id.office_phone_txt, "field 'officePhone'", TextView.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email_txt, "field 'email'", TextView.class);
        target.socialGrid = Utils.findRequiredViewAsType(source, R.id.social_grid, "field 'socialGrid'", TableLayout.class);
        target.biography = Utils.findRequiredViewAsType(source, R.id.bio_wv, "field 'biography'", WebView.class);
        target.tertiaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu, "field 'tertiaryMenuLayout'", RelativeLayout.class);
        target.tertiaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_background_iv, "field 'tertiaryMenuBackground'", ImageView.class);
        target.tertiaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_icons, "field 'tertiaryMenuIconLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TeamMemberDetailsActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already null and fails here instead of passing
            // silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling every field drops the activity's references to the views, so none of these
        // fields may be used after unbind.
        target.teamMemberPic = null;
        target.name = null;
        target.position = null;
        target.organization = null;
        target.twitterHandle = null;
        target.cellPhone = null;
        target.officePhone = null;
        target.email = null;
        target.socialGrid = null;
        target.biography = null;
        target.tertiaryMenuLayout = null;
        target.tertiaryMenuBackground = null;
        target.tertiaryMenuIconLayout = null;
    }
}
