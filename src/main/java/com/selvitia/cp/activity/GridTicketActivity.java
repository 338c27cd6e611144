/*
 * Shows a table of recent draw results for one lottery type, chosen by the "typecode" extra, in a
 * pull-to-refresh list. onCreate must run initView, then initIntent, then initData in that order:
 * the intent writes into the title view, and the code read from it picks the adapter, the header
 * layout and the request URL. Each fetch is an asynchronous POST. Its reply is parsed into a
 * TicketBean on the UI thread, and setResData flattens it into HashMap rows in dataList. The flags
 * isRefresh, isNewData and isNoData, plus dataCount, are shared by the click and refresh handlers
 * and the response callback, and initBottom reads them to show or hide the footer.
 */
package com.selvitia.cp.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvitia.cp.R;
import com.selvitia.cp.adapter.FirstAdapter;
import com.selvitia.cp.adapter.FiveAdapter;
import com.selvitia.cp.adapter.FourAdapter;
import com.selvitia.cp.adapter.SecondAdapter;
import com.selvitia.cp.adapter.ThirdAdapter;
import com.selvitia.cp.bean.TicketBean;
import com.selvitia.cp.utils.LoadingDialog;
import com.selvitia.cp.utils.MyListView;
import com.selvitia.cp.utils.NetUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 彩种数据列表
 */
public class GridTicketActivity extends AppCompatActivity {
    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private Toolbar mToolbar;//Toolbar
    private TextView mTitleTv;//标题
    private LinearLayout mLay;
    private MyListView mListView;
    private OkHttpClient mOkHttpClient;
    private BaseAdapter mAdapter;
    private View titleView;
    private LoadingDialog loadingDialog;

    private String code = "";
    private final String starturl = "http://f.apiplus.net/";//http://f.apiplus.net/ssq-10.json
    private String url = "";
    /**
     * Rows are only ever cleared and added in place; the list object itself is never reassigned.
     * Each row maps keys such as "item1" or "item2_3" to text, with the keys chosen per code in
     * setResData.
     */
    private ArrayList<HashMap<String, Object>> dataList = new ArrayList<>();
    /**
     * isRefresh makes the next response clear dataList before adding rows. isNewData is true for
     * the first load or a pull-to-refresh and false for a load-more. isNoData is true when the
     * last reply had no rows, or had the same row count as the one before.
     */
    private boolean isRefresh = false, isNoData = false, isNewData = false;
    /**
     * Each footer click adds 5, so successive clicks request 15, 20 and 25 rows. The whole list is
     * refetched at that size rather than appended to.
     */
    private int addCount = 10;//初始化为10
    /**
     * Compared with the next reply's row count to detect that a larger request brought nothing
     * new.
     */
    private int dataCount = 0;//上次返回的数据条数
    private View footerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_three);
        initView();
        initIntent();
        initData();
    }

    /**
     * 获取传递数据
     */
    private void initIntent() {
        // Runs after initView because it writes into mTitleTv, and before initData because code
        // must be set before the adapter, header and URL are chosen. The "" + prefix turns a null
        // extra into the text "null" rather than a null reference.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getExtras().containsKey("title")) {
                mTitleTv.setText("" + intent.getStringExtra("title"));
            }
            if (intent.getExtras().containsKey("typecode")) {
                code = "" + intent.getStringExtra("typecode");
            }
        }
    }

    /**
     * The toolbar is forced visible and third_item_lay is hidden for this screen.
     */
    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setVisibility(View.VISIBLE);
        mLay = (LinearLayout) findViewById(R.id.third_item_lay);
        mLay.setVisibility(View.GONE);
        mTitleTv = (TextView) findViewById(R.id.id_tv_title);
        mListView = (MyListView) findViewById(R.id.third_item_mlv);
    }

    /**
     * 加载结果数据 dlt —— 大乐透 fc3d —— 福彩3D pl3 —— 排列三 pl5 —— 排列五 ssq —— 双色球
     */
    private void initData() {
        // The client must exist before postAsynHttp uses it, and the adapter is set before the
        // first fetch so that responses have an adapter to notify. The first load asks for 10 rows
        // with isRefresh false, so its rows are simply added to the empty list.
        initOkHttpClient();
        setCodeAdapter(code);
        url = starturl + code + "-10.json";//http://f.apiplus.net/ssq-10.json
        // Shown before the first request; both OkHttp callbacks dismiss it.
        loadingDialog = LoadingDialog.getInstance(GridTicketActivity.this);
        loadingDialog.setMessage("加载中");
        loadingDialog.setSpinnerType(2);
        loadingDialog.show();
        isNewData = true;
        postAsynHttp(url);
        // Pull-to-refresh refetches the current url. After load-more clicks that URL still holds
        // the larger count, so a refresh keeps the number of rows already shown.
        mListView.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isRefresh = true;
                        isNewData = true;
                        postAsynHttp(url);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        loadingDialog.dismiss();
                        mAdapter.notifyDataSetChanged();
                        mListView.onRefreshComplete();
                    }

                }.execute(null, null, null);
            }
        });
        setTitleView(code);

        // Footer placed below the rows; a click on it triggers load-more.
        footerView = LayoutInflater.from(GridTicketActivity.this).inflate(R.layout.view_footer, null);

        // isNoData is still false here. Response handling is posted to this same UI thread and
        // cannot run before onCreate returns, so the footer and click listener are always
        // attached.
        if (!isNoData) {
            mListView.addFooterView(footerView);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Apart from the offline toast, only a click on the footer position does
                    // anything.
                    if (!NetUtils.isNetworkConnected(GridTicketActivity.this)) {
                        Toast.makeText(GridTicketActivity.this, "请优先检查网络连接!", Toast.LENGTH_SHORT).show();
                    } else {
                        // 点击底部视图时加载更多
                        if (position == (dataList.size() + 2)) {
                            // Reached only when the click is at position dataList.size()+2, which
                            // is taken as the footer; with 10 rows loaded that is position 12. The
                            // URL is rebuilt with the larger count, e.g. going from 10 to 15 gives
                            // code + "-15.json".
                            loadingDialog.show();
                            addCount = addCount + 5;
                            url = starturl + code + "-" + addCount + ".json";
                            Log.e("====url====", url);
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // isRefresh makes the bigger reply replace the old rows.
                                    // isNewData false lets initBottom hide the footer if nothing
                                    // new came back.
                                    isRefresh = true;
                                    isNewData = false;
                                    postAsynHttp(url);
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    loadingDialog.dismiss();
                                    mAdapter.notifyDataSetChanged();
                                    mListView.onRefreshComplete();
                                }

                            }.execute(null, null, null);
                        }

                    }
                }
            });
        }
    }

    /**
     * 把OKHttpClient初始化
     */
    private void initOkHttpClient() {
        // Replies are cached in up to 10 MiB under the app's external cache directory, or the
        // internal one when external storage is not available. Connects time out after 15
        // seconds, and reads and writes after 20.
        File sdcache = getExternalCacheDir();
        if (sdcache == null) {
            sdcache = getCacheDir();
        }
        int cacheSize = 10 * 1024 * 1024;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(sdcache.getAbsoluteFile(), cacheSize));

        mOkHttpClient = builder.build();
    }

    /**
     * Sends a POST with an empty form body and handles the reply on OkHttp's callback thread. A
     * failure closes the dialog and toasts; the list stays as it was. The reply reads this
     * request's isNewData, as another request may change the field first.
     */
    private void postAsynHttp(String url) {
        final boolean newData = isNewData;
        RequestBody formBody = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("ceshi", "onfailure" + e.getMessage());
                loadingDialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GridTicketActivity.this, "请优先检查网络连接!", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into a string on the callback thread before any UI work.
                final String str = response.body().string();
                loadingDialog.dismiss();
                Log.e("===str===", str + "");
                // A reply containing this rate-limit text is not parsed; only a toast is shown and
                // the list is left unchanged.
                if (str.contains("请求频率过快"))
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(GridTicketActivity.this, "请求频率过快，请稍后重试!", Toast.LENGTH_SHORT).show();
                        }
                    });
                else {
                    // Parsing and list changes are posted to the UI thread because they touch
                    // dataList, the adapter and the footer view.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TicketBean ticketBean = TicketBean.objectFromData(str);
                            if (isRefresh)
                                dataList.clear();
                            // Set to true before setResData, which resets it to false when rows
                            // came back, so an empty reply leaves it true.
                            isNoData = true;
                            setResData(ticketBean);
                            // A reply with the same row count as the previous one also counts as
                            // no data. For example, a 10-row load followed by a request for 15
                            // that returns 10 again.
                            if (dataCount == ticketBean.getRows())
                                isNoData = true;
                            dataCount = ticketBean.getRows();
                            isNewData = newData;
                            initBottom();
                        }
                    });


                }
            }
        });
    }

    /**
     * 底部逻辑
     */
    public void initBottom() {
        // After a first load or pull-to-refresh (isNewData true) the footer is shown. After a
        // load-more with isNoData true, the footer is hidden and a toast says there is no new
        // data. A load-more that did bring rows leaves the footer as it is.
        if (!isNoData) {
            if (isNewData)
                footerView.setVisibility(View.VISIBLE);
        } else {
            if (isNewData) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
                Toast.makeText(GridTicketActivity.this, "暂无新数据，请稍后重试!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 设置标题
     */
    private void setTitleView(String code) {
        // Picks the column header layout using the same code groups as setCodeAdapter, gives it 45
        // px of top and bottom padding, and adds it as a list header.
        if (code != null && code.equals("dlt")) {
            titleView = LayoutInflater.from(GridTicketActivity.this).inflate(R.layout.third_item_title, null);
        } else if (code != null && (code.equals("fc3d") || code.equals("pl3"))) {
            titleView = LayoutInflater.from(GridTicketActivity.this).inflate(R.layout.four_item_title, null);
        } else if (code != null && (code.equals("pl5"))) {
            titleView = LayoutInflater.from(GridTicketActivity.this).inflate(R.layout.first_item_title, null);
        } else if (code != null && (code.equals("ssq") || code.equals("qlc"))) {
            titleView = LayoutInflater.from(GridTicketActivity.this).inflate(R.layout.second_item_title, null);
        } else if (code != null && (code.equals("zcbqc") || code.equals("zcjqc") || code.equals("zcsfc") || code.equals("qxc"))) {
            titleView = LayoutInflater.from(GridTicketActivity.this).inflate(R.layout.five_item_title, null);
        }
        titleView.setPadding(0, 45, 0, 45);
        mListView.addHeaderView(titleView);
    }

    /**
     * 设置适配器
     */
    private void setCodeAdapter(String code) {
        // All adapters are built on dataList. "ssq"/"qlc" and "zcbqc", "zcjqc", "zcsfc", "qxc"
        // also receive the code.
        if (code != null && code.equals("dlt")) {
            mAdapter = new ThirdAdapter(dataList, GridTicketActivity.this);
            mListView.setAdapter(mAdapter);
        } else if (code != null && (code.equals("fc3d") || code.equals("pl3"))) {
            mAdapter = new FourAdapter(dataList, GridTicketActivity.this);
            mListView.setAdapter(mAdapter);
        } else if (code != null && (code.equals("pl5"))) {
            mAdapter = new FirstAdapter(dataList, GridTicketActivity.this);
            mListView.setAdapter(mAdapter);
        } else if (code != null && (code.equals("ssq") || code.equals("qlc"))) {
            mAdapter = new SecondAdapter(dataList, GridTicketActivity.this, code);
            mListView.setAdapter(mAdapter);
        } else if (code != null && (code.equals("zcbqc") || code.equals("zcjqc") || code.equals("zcsfc") || code.equals("qxc"))) {
            mAdapter = new FiveAdapter(dataList, GridTicketActivity.this, code);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * 把返回结果按彩种转换为列表数据
     */
    private void setResData(TicketBean bean) {
        // Turns each of the bean's getRows() entries into one row and appends it. getRows() is the
        // loop bound, so getData() must hold at least that many entries. With zero rows nothing is
        // added and isNoData keeps the caller's value.
        if (bean.getRows() > 0) {//判断有返回结果
            isNoData = false;
            for (int i = 0; i < bean.getRows(); i++) {
                HashMap<String, Object> map = new HashMap<>();
                if (bean.getData().get(i).getExpect() != null) {//期号，取后6位
                    // Keeps the last six characters of the issue number, e.g. "1234567" becomes
                    // "234567". An expect shorter than six characters makes substring throw.
                    String number = bean.getData().get(i).getExpect().substring((bean.getData().get(i).getExpect().length() - 6), bean.getData().get(i).getExpect().length());
                    map.put("item1", number);//期号 item1
                }
                // Opening numbers arrive comma-separated, and each branch below reads fixed
                // indexes, so the string must have at least as many parts as its branch uses.
                String temp[] = bean.getData().get(i).getOpencode().split("[,]");//号码
                if (code != null && code.equals("dlt")) {//大乐透
                    // The index j is never read; every pass writes the same keys, so the result
                    // equals a single pass. The same holds for the loops below.
                    for (int j = 0; j < temp.length; j++) {
                        map.put("item2_1", temp[0]);
                        map.put("item2_2", temp[1]);
                        map.put("item2_3", temp[2]);
                        map.put("item2_4", temp[3]);
                        // The fifth part holds two numbers joined by "+". For example,
                        // "01,02,03,04,05+06,07" gives item2_1 to item2_4 as 01 to 04, item3_1 =
                        // 05, item3_2 = 06 and item4 = 07.
                        String[] temp2 = temp[4].split("[+]");//号码
                        map.put("item3_1", temp2[0]);
                        map.put("item3_2", temp2[1]);
                        map.put("item4", temp[5]);
                    }
                } else if (code != null && (code.equals("fc3d") || code.equals("pl3"))) {//3D
                    for (int j = 0; j < temp.length; j++) {
                        map.put("item2_1", temp[0]);//item2号码
                        map.put("item2_2", temp[1]);//item2号码
                        map.put("item2_3", temp[2]);//item2号码
                    }
                    // The draw time is stored whole as item3.
                    map.put("item3", bean.getData().get(i).getOpentime());
                } else if (code != null && (code.equals("pl5"))) {//排列5
                    for (int j = 0; j < temp.length; j++) {
                        map.put("item2_1", temp[0]);//item2号码
                        map.put("item2_2", temp[1]);//item2号码
                        map.put("item2_3", temp[2]);//item2号码
                        map.put("item2_4", temp[3]);//item2号码
                        map.put("item2_5", temp[4]);//item2号码
                        // Sum of the five digits, e.g. 3,8,5,1,9 gives 26; a part that is not an
                        // integer makes parseInt throw.
                        int sum = Integer.parseInt(temp[0]) + Integer.parseInt(temp[1]) +
                                Integer.parseInt(temp[2]) + Integer.parseInt(temp[3]) + Integer.parseInt(temp[4]);
                        String item3Str = "0";
                        // Sums of 23 or more are 大 and smaller ones 小, then parity adds 双 or 单. So
                        // 26 becomes "26/大/双" and 17 becomes "17/小/单".
                        if (sum >= 23) {//大小 + 单双
                            if (sum % 2 == 0) {
                                item3Str = sum + "/大/双";
                            } else {
                                item3Str = sum + "/大/单";
                            }
                        } else {
                            if (sum % 2 == 0) {
                                item3Str = sum + "/小/双";
                            } else {
                                item3Str = sum + "/小/单";
                            }
                        }
                        map.put("item3", item3Str);//大小单双
                        // Compares the first digit with the last: 3 against 9 gives 虎, 9 against 3
                        // gives 龙, and equal digits give 和.
                        if (Integer.parseInt(temp[0]) > Integer.parseInt(temp[4])) {
                            map.put("item4", "龙");//龙，虎，合
                        } else if (Integer.parseInt(temp[0]) < Integer.parseInt(temp[4])) {
                            map.put("item4", "虎");//龙，虎，合
                        } else {
                            map.put("item4", "和");//龙，虎，合
                        }
                    }
                } else if (code != null && (code.equals("ssq") || code.equals("qlc"))) {
                    //双色球&七乐彩
                    for (int j = 0; j < temp.length; j++) {
                        // Five front numbers go to item2_1 to item2_5. For ssq the sixth part
                        // "a+b" is split into item3 and item4. For qlc the sixth part becomes
                        // item2_6 and the seventh is split instead.
                        map.put("item2_1", temp[0]);//item2号码
                        map.put("item2_2", temp[1]);//item2号码
                        map.put("item2_3", temp[2]);//item2号码
                        map.put("item2_4", temp[3]);//item2号码
                        map.put("item2_5", temp[4]);//item2号码
                        if (code != null && code.equals("ssq")) {//双色球
                            String[] temp2 = temp[5].split("[+]");//号码
                            map.put("item3", temp2[0]);
                            map.put("item4", temp2[1]);
                        } else if (code != null && code.equals("qlc")) {//七乐彩
                            map.put("item2_6", temp[5]);//item2号码
                            String[] temp2 = temp[6].split("[+]");//号码
                            map.put("item3", temp2[0]);
                            map.put("item4", temp2[1]);
                        }
                    }
                } else if (code != null && (code.equals("zcbqc"))) {
                    for (int j = 0; j < temp.length; j++) {
                        map.put("item2_1", temp[0]);//item2号码
                        map.put("item2_2", temp[1]);//item2号码
                        map.put("item2_3", temp[2]);//item2号码
                        map.put("item2_4", temp[3]);//item2号码
                        map.put("item2_5", temp[4]);//item2号码
                        map.put("item2_6", temp[5]);//item2号码
                        // Twelve parts fill item2_1 to item2_6 and then item2_8 to item2_13;
                        // item2_7 is never set for this code.
                        map.put("item2_8", temp[6]);
                        map.put("item2_9", temp[7]);//item2号码
                        map.put("item2_10", temp[8]);//item2号码
                        map.put("item2_11", temp[9]);//item2号码
                        map.put("item2_12", temp[10]);//item2号码
                        map.put("item2_13", temp[11]);//item2号码
                    }
                    // Only the first ten characters of opentime are kept.
                    map.put("item3", bean.getData().get(i).getOpentime().substring(0, 10));
                } else if (code != null && (code.equals("zcjqc"))) {
                    for (int j = 0; j < temp.length; j++) {
                        map.put("item2_1", temp[0]);//item2号码
                        map.put("item2_2", temp[1]);//item2号码
                        map.put("item2_3", temp[2]);//item2号码
                        map.put("item2_4", temp[3]);//item2号码
                        // The first four parts go to item2_1 to item2_4 and the next four to
                        // item2_8 to item2_11.
                        map.put("item2_8", temp[4]);//item2号码
                        map.put("item2_9", temp[5]);//item2号码
                        map.put("item2_10", temp[6]);//item2号码
                        map.put("item2_11", temp[7]);//item2号码
                    }
                    map.put("item3", bean.getData().get(i).getOpentime().substring(0, 10));
                } else if (code != null && (code.equals("zcjqc"))) {
                    for (int j = 0; j < temp.length; j++) {
                        map.put("item2_1", temp[0]);//item2号码
                        map.put("item2_2", temp[1]);//item2号码
                        map.put("item2_3", temp[2]);//item2号码
                        map.put("item2_4", temp[3]);//item2号码
                        map.put("item2_8", temp[4]);//item2号码
                        map.put("item2_9", temp[5]);//item2号码
                        map.put("item2_10", temp[6]);//item2号码
                        map.put("item2_11", temp[7]);//item2号码
                    }
                    map.put("item3", bean.getData().get(i).getOpentime().substring(0, 10));
                } else if (code != null && (code.equals("zcsfc"))) {
                    for (int j = 0; j < temp.length; j++) {
                        // Fourteen parts fill item2_1 to item2_14 in order.
                        map.put("item2_1", temp[0]);//item2号码
                        map.put("item2_2", temp[1]);//item2号码
                        map.put("item2_3", temp[2]);//item2号码
                        map.put("item2_4", temp[3]);//item2号码
                        map.put("item2_5", temp[4]);//item2号码
                        map.put("item2_6", temp[5]);//item2号码
                        map.put("item2_7", temp[6]);//item2号码
                        map.put("item2_8", temp[7]);//item2号码
                        map.put("item2_9", temp[8]);//item2号码
                        map.put("item2_10", temp[9]);//item2号码
                        map.put("item2_11", temp[10]);//item2号码
                        map.put("item2_12", temp[11]);//item2号码
                        map.put("item2_13", temp[12]);//item2号码
                        map.put("item2_14", temp[13]);//item2号码
                    }
                    map.put("item3", bean.getData().get(i).getOpentime().substring(0, 10));
                } else if (code != null && (code.equals("qxc"))) {
                    for (int j = 0; j < temp.length; j++) {
                        map.put("item2_1", temp[0]);//item2号码
                        map.put("item2_2", temp[1]);//item2号码
                        map.put("item2_3", temp[2]);//item2号码
                        map.put("item2_4", temp[3]);//item2号码
                        // The first four parts go to item2_1 to item2_4 and the last three to
                        // item2_8 to item2_10.
                        map.put("item2_8", temp[4]);//item2号码
                        map.put("item2_9", temp[5]);//item2号码
                        map.put("item2_10", temp[6]);//item2号码
                    }
                    map.put("item3", bean.getData().get(i).getOpentime().substring(0, 10));
                }

                dataList.add(map);
                // The adapter is notified after every added row, not once after the loop.
                mAdapter.notifyDataSetChanged();
            }
        }
    }


}
