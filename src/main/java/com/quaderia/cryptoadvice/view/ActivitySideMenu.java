package com.quaderia.cryptoadvice.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;

import com.quaderia.cryptoadvice.R;

import kotlin.Metadata;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;

@Metadata(d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\u0012\u0010\u0006\u001a\u00020\u00072\b\u0010\b\u001a\u0004\u0018\u00010\tH\u0016J\u0012\u0010\n\u001a\u00020\u00072\b\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0014R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\r", d2 = {"Lcom/quaderia/cryptoadvice/view/ActivitySideMenu;", "Landroidx/appcompat/app/AppCompatActivity;", "Landroid/view/View$OnClickListener;", "()V", "onCheckedChangeListener", "Landroid/widget/RadioGroup$OnCheckedChangeListener;", "onClick", "", "view", "Landroid/view/View;", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "app_release"}, mv = {1, 1, 16})
public final class ActivitySideMenu extends AppCompatActivity implements View.OnClickListener {
    public final RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public final void onCheckedChanged(RadioGroup group, int checkedId) {
            String action;
            switch (group.getCheckedRadioButtonId()) {
                case R.id.navigation_home:
                    action = "home";
                    break;
                case R.id.rb_account:
                    action = "account";
                    break;
                case R.id.rb_formations:
                    action = "golden_formation";
                    break;
                case R.id.rb_level_subscriptions:
                case R.id.rb_research:
                    action = "level_subscription";
                    break;
                case R.id.rb_logout:
                    action = "log_out";
                    break;
                case R.id.rb_podcast:
                    action = "podcasts";
                    break;
                case R.id.rb_programs:
                    action = "our_programs";
                    break;
                default:
                    return;
            }
            // Tell the main screen which menu entry was chosen, then close the menu
            Intent intent = new Intent(action);
            intent.putExtra(action, true);
            LocalBroadcastManager.getInstance(ActivitySideMenu.this).sendBroadcast(intent);
            ActivitySideMenu.this.finish();
        }
    };
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_side_menu);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        ((AppCompatImageView) _$_findCachedViewById(R.id.btn_close_menu)).setOnClickListener(this);
        ((RadioGroup) _$_findCachedViewById(R.id.radio_group_side_menu)).setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            int id = view.getId();
            if (id == R.id.btn_close_menu || id == R.id.tv_privacy_policy || id == R.id.tv_terms_condition) {
                finish();
            }
        }
    }

    public ActivitySideMenu() {
        super();
    }
}
