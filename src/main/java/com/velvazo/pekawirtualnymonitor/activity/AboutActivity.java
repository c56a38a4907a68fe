/*
 * Shows an about screen with the app version, one checkbox tied to an on/off setting in the
 * settings store, and actions that open this app's store listing or a social page. onCreate sets
 * the layout and toolbar. initServices needs checkBox, versionText and settingsStore to be set; it
 * fills in the version, syncs the checkbox and starts saving changes back. Menu items go to the
 * search toolbar first.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.activity.base.TitledAppCompatActivity;
import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import com.velvazo.pekawirtualnymonitor.common.store.SettingsStore;
import com.velvazo.pekawirtualnymonitor.common.util.AndroidUtil;
import com.velvazo.pekawirtualnymonitor.widget.toolbar.SearchToolbar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AboutActivity extends TitledAppCompatActivity
{
    private static final Logger LOG = LoggerFactory.getLogger(AboutActivity.class);

    protected CheckBox checkBox;

    protected SettingsStore settingsStore;

    protected AppPreferences preferences;

    protected Toolbar toolbar;

    protected TextView versionText;

    private SearchToolbar searchToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setupToolbar();
    }

    protected void initServices() {
        setVersionText();

        if (settingsStore.isEnabled()) {
            checkBox.setChecked(true);
        }
        // The listener is attached after the initial state is set, so the setChecked call above
        // does not write back to the store. Every later toggle saves the new value at once.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settingsStore.setEnabled(isChecked);
            }
        });
    }

    protected void openMarket() {
        // The market: URI is built from this app's package name, so the store app opens this app's
        // own listing. If no installed app handles the scheme, startActivity throws and a long
        // toast is shown instead of a crash.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,
                    " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    protected  void openFacebook() {
        // Starting can still fail when even the web fallback has no handler. The exception is
        // caught, a long toast asks for a browser and the stack trace is printed.
        try {
            startActivity(facebookIntent(this));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,
                    "No application can handle this request."
                            + " Please install a webbrowser",  Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    // Opens the page in the Facebook app when it is installed, otherwise in a browser
    private Intent facebookIntent(Context context) {
        Intent facebookApp;
        try {
            PackageManager packageManager = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that lands in the catch, which picks the https URL. Any other exception during this
            // check also ends in the web fallback.
            packageManager.getPackageInfo("com.facebook.katana", 0);
            facebookApp = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
        } catch (Exception e) {
            facebookApp = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage"));
        }
        return facebookApp;
    }

    private void setupToolbar() {
        // Runs from onCreate right after setContentView, so the layout is in place before the
        // toolbar becomes the action bar and the search toolbar is built around this activity.
        setSupportActionBar(toolbar);

        searchToolbar = new SearchToolbar(this);
        searchToolbar.showUpButton();
        searchToolbar.setTitles(getString(R.string.activity_about_about_application), null);
    }

    private void setVersionText() {
        // Any failure reading the version name is caught and ignored, and versionText keeps
        // whatever text the layout gave it.
        try {
            versionText.setText(AndroidUtil.getVersionName(this));
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items that the search toolbar consumes stop here. All others fall through to the default
        // activity handling.
        if (searchToolbar.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
