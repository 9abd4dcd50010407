/*
 * Fills the platform's list_content layout from ProcessManager's package-to-label map, skipping
 * packages that SystemUtils.isSystemApp reports as system apps. Tapping a row starts ACTION_DELETE
 * for the package shown in that row.
 */
package com.syrafen.kopu.sc.clean.swmanage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.comm.AnalyticsActivity;
import com.syrafen.kopu.sc.clean.comm.util.ProcessManager;
import com.syrafen.kopu.sc.clean.comm.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * App manager: the installed apps that are not system apps; choosing one asks Android to uninstall it
 */
public class SoApMagerActivity extends AnalyticsActivity implements AdapterView.OnItemClickListener {
    /**
     * Parallel to the adapter's label list: entry i here is the package whose label appears in row
     * i.
     */
    private List<String> packages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(android.R.layout.list_content);
        setTitle(R.string.app_manager);
        Map labels = new ProcessManager(this).getInstalledAppLabels();
        List<String> names = new ArrayList<>();
        // Keys and labels are added together, so both lists follow the map's key order and stay
        // aligned; every key and value is cast to String.
        for (Object pkg : labels.keySet()) {
            if (!SystemUtils.isSystemApp((String) pkg)) {
                this.packages.add((String) pkg);
                names.add((String) labels.get(pkg));
            }
        }
        ListView listView = (ListView) findViewById(android.R.id.list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Builds a package URI such as package:com.example.app from the tapped row's position and
        // hands it to the system uninstall screen.
        startActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", this.packages.get(position), null)));
    }
}
