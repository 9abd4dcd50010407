/*
 * Lists the running processes from ProcessUtil, sorted by RunningProcessComparator, with each row
 * showing the process summary and its formatted size. The list that is shown is kept in
 * runningProcesses, so the boost button hands exactly those processes to
 * ProcessUtil.killProcesses. The string that call returns goes on to SoQckFshActivity under the
 * extra key StringDecoder.decode yields. This screen then finishes, so going back does not return
 * to a list of stopped apps.
 */
package com.syrafen.kopu.sc.clean.bst;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.syrafen.kopu.sc.clean.R;
import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;
import com.syrafen.kopu.sc.clean.comm.AnalyticsActivity;
import com.syrafen.kopu.sc.clean.comm.SoQckFshActivity;
import com.syrafen.kopu.sc.clean.comm.bean.RunningProcessBean;
import com.syrafen.kopu.sc.clean.comm.util.ProcessUtil;
import com.syrafen.kopu.sc.clean.comm.util.RunningProcessComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Memory boost: the running apps and their memory; the boost button stops them
 */
public class SoBtActivity extends AnalyticsActivity implements View.OnClickListener {
    /**
     * These keys tie each row's two values to text1 and text2 of simple_list_item_2, through the
     * from and to arrays given to the SimpleAdapter.
     */
    private static final String KEY_LABEL = "label";
    private static final String KEY_SIZE = "size";
    private List<RunningProcessBean> runningProcesses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);
        setTitle(R.string.memory_boost);
        this.runningProcesses = ProcessUtil.getRunningProcesses(this);
        // Sorts the list in place, so the rows and the list later passed to killProcesses share
        // the same order.
        Collections.sort(this.runningProcesses, new RunningProcessComparator());

        List<Map<String, String>> rows = new ArrayList<>();
        for (RunningProcessBean process : this.runningProcesses) {
            Map<String, String> row = new HashMap<>();
            row.put(KEY_LABEL, process.getSummary());
            // Formatter turns the raw byte count into a readable size, such as a kB or MB figure,
            // for the second line of the row.
            row.put(KEY_SIZE, Formatter.formatFileSize(this, process.getSize()));
            rows.add(row);
        }
        ((ListView) findViewById(R.id.list)).setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{KEY_LABEL, KEY_SIZE}, new int[]{android.R.id.text1, android.R.id.text2}));
        findViewById(R.id.btn_boost).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stops the very processes shown, not a fresh query, and keeps the text it returns to show
        // on the next screen.
        String freed = ProcessUtil.killProcesses(this.runningProcesses, this);
        Intent intent = new Intent(this, SoQckFshActivity.class);
        intent.putExtra(StringDecoder.decode(""), freed);
        startActivity(intent);
        finish();
    }
}
