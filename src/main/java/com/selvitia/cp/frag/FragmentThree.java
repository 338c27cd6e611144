/*
 * Shows recent draw results in a pull-to-refresh list fed by an HTTP POST whose URL embeds the
 * number of rows to return. initData builds the cached OkHttp client and the adapter, sends the
 * first 10-row request, and wires two triggers: pulling to refresh, and tapping the footer, which
 * raises the count by 5 and asks again. postAsynHttp enqueues the call, and the reply is parsed on
 * the UI thread into dataList. The flags isRefresh, isNoData and isNewData, shared by the triggers
 * and the reply, decide whether the list is replaced and whether initBottom shows or hides the
 * footer.
 */
package com.selvitia.cp.frag;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.selvitia.cp.R;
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
 * 第三个Fragment，开奖结果
 */
public class FragmentThree extends BaseFragment {

    public static final MediaType MEDIA_TYPE_MARKDOWN
            = MediaType.parse("text/x-markdown; charset=utf-8");

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    private MyListView mListView;

    private ThirdAdapter mAdapter;

    /**
     * One map per draw, with keys item1 (the last six characters of expect), item2_1 to item2_4,
     * item3_1, item3_2 and item4; onResponse fills it and mAdapter shows it.
     */
    private ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    private OkHttpClient mOkHttpClient;

    /**
     * One dialog shared by the first load and the footer trigger; every reply, success or failure,
     * dismisses it.
     */
    private LoadingDialog loadingDialog;

    //是否为刷新数据
    private boolean isRefresh = false;

    //是否没有更多数据
    private boolean isNoData = false;

    /**
     * Footer row under the list; tapping it loads more rows, and initBottom hides it when a reply
     * brings nothing new.
     */
    private View footerView;

    /**
     * Set by each trigger before it posts; postAsynHttp captures it per request, and the reply
     * writes that captured value back before initBottom reads it.
     */
    private boolean isNewData = false;

    //请求地址
    private String url = "http://f.apiplus.net/dlt-10.json";

    //请求条数
    private int addCount = 10;

    //上次返回的数据条数
    private int dataCount = 0;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three, null);
        mListView = (MyListView) view.findViewById(R.id.third_item_mlv);
        loadingDialog = LoadingDialog.getInstance(getActivity());
        return view;
    }

    @Override
    protected void initData() {

        // The client must exist before the first postAsynHttp call below, which uses
        // mOkHttpClient.
        initOkHttpClient();
        mAdapter = new ThirdAdapter(dataList, getActivity());
        mListView.setAdapter(mAdapter);

        // The first load asks for 10 rows, the count addCount starts at.
        url = "http://f.apiplus.net/dlt-10.json";
        loadingDialog.setMessage("加载中");
        loadingDialog.setSpinnerType(2);
        loadingDialog.show();
        // Marks the first reply as new data, so initBottom keeps the footer visible even if that
        // reply has no rows.
        isNewData = true;

        postAsynHttp(url);

        mListView.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {

                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            // The one-second pause runs on the AsyncTask worker thread.
                            // postAsynHttp only enqueues the call, so onPostExecute can end the
                            // refresh animation before the reply arrives; the reply itself updates
                            // the list later.
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // isRefresh makes the reply clear dataList first, so a refresh replaces
                        // the rows at the current addCount instead of appending them.
                        isRefresh = true;
                        isNewData = true;

                        postAsynHttp(url);

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {

                        loadingDialog.dismiss();


                        // 通知适配器数据集已经改变，以刷新列表
                        mAdapter.notifyDataSetChanged();

                        mListView.onRefreshComplete();
                    }

                }.execute(null, null, null);
            }
        });
        footerView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_footer, null);

        //如果没有底部数据才向下加载
        if (!isNoData) {



            // At this point isNoData still holds its initial false unless a reply has already been
            // handled, so the footer and its click handler are attached on the first load.
            mListView.addFooterView(footerView);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                    // Without a connection, any click only shows a toast and sends nothing.
                    if (!NetUtils.isNetworkConnected(getActivity())) {

                        Toast.makeText(getActivity(), "请优先检查网络连接!", Toast.LENGTH_SHORT).show();

                    } else {
                        // Only position dataList.size() + 1 is treated as the footer; taps on
                        // result rows fall through and do nothing.
                        if (position == dataList.size() + 1) {


                            loadingDialog.show();

                            // Each footer click widens the request by 5 rows: 15, then 20, then
                            // 25.
                            addCount = addCount + 5;

                            url = "http://f.apiplus.net/dlt-" + addCount + ".json";

                            Log.e("====url====", url);

                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }
                                    // With isRefresh true, the reply replaces the list with the
                                    // larger set, such as the 15 newest rows after the first
                                    // click. isNewData false lets initBottom hide the footer if
                                    // the row count did not grow.
                                    isRefresh = true;
                                    isNewData = false;
                                    postAsynHttp(url);

                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {


                                    loadingDialog.dismiss();

                                    // 通知适配器数据集已经改变，以刷新列表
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
     * The footer is hidden, with a toast, only when the last reply brought no new rows (isNoData)
     * and was not marked as new data; in every other case it is made visible or left as it was.
     */
    public void initBottom() {

        if (!isNoData) {

            if (isNewData) {

                footerView.setVisibility(View.VISIBLE);
            }


        } else {

            if (isNewData) {

                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "暂无新数据，请稍后重试!", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void clearData() {

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }


    private void initOkHttpClient() {
        File sdcache = getActivity().getExternalCacheDir();
        // 10 * 1024 * 1024 = 10485760 bytes of response cache in the external cache dir, or in
        // the internal one when external storage is not available.
        if (sdcache == null) {
            sdcache = getActivity().getCacheDir();
        }
        int cacheSize = 10 * 1024 * 1024;
        // Timeouts of 15 s to connect and 20 s each for write and read bound how long a request
        // can wait before onFailure dismisses the dialog.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(sdcache.getAbsoluteFile(), cacheSize));
        mOkHttpClient = builder.build();
    }

    private void postAsynHttp(String url) {

        // An empty form body: everything the server needs is in the URL, yet the request is still
        // sent as a POST.
        RequestBody formBody = new FormBody.Builder().build();
        // The reply reads this request's isNewData: another request may change the field first.
        final boolean newData = isNewData;
        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        // enqueue runs the call on OkHttp's own threads, so the toasts and list changes below go
        // through runOnUiThread.
        Call call = mOkHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("ceshi", "onfailure" + e.getMessage());
                loadingDialog.dismiss();
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "请优先检查网络连接!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body, so the reply is read once into str and all later
                // steps use str.
                final String str = response.body().string();

                loadingDialog.dismiss();

                Log.e("===str===", "" + str);

                // A rate-limit reply leaves dataList, dataCount and the footer unchanged. A reply
                // that lands after the user left this screen has no activity to show it in.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // A reply that contains this rate-limit text is not parsed.
                if (str.contains("请求频率过快")) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(activity, "请求频率过快，请稍后重试!", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the fragment may detach between posting this
                            // runnable and running it.
                            if (getActivity() == null) {
                                return;
                            }

                            TicketBean bean = TicketBean.objectFromData(str);

                            if (isRefresh) {
                                dataList.clear();
                            }

                            // isNoData starts true and stays true only for a reply with zero rows.
                            isNoData = true;

                            if (bean.getRows() > 0) {
                                isNoData = false;
                                for (int i = 0; i < bean.getRows(); i++) {
                                    HashMap<String, Object> map = new HashMap<String, Object>();

                                    //期数处理
                                    if (bean.getData().get(i).getExpect() != null) {

                                        // Keeps the last six characters of expect as item1; an
                                        // expect shorter than six characters throws
                                        // StringIndexOutOfBoundsException.
                                        String str1 = bean.getData().get(i).getExpect().substring(bean.getData().get(i).getExpect()
                                                        .length() - 6,
                                                bean.getData().get(i).getExpect().length());

                                        map.put("item1", str1);
                                    }

                                    // opencode is split at commas, and its fifth part is split
                                    // again at '+'. For "01,02,03,04,05+06,07" this gives item2_1
                                    // to item2_4 = 01 to 04, item3_1 = 05, item3_2 = 06 and item4
                                    // = 07. Fewer than six parts, or no '+' in the fifth part,
                                    // throws.
                                    String[] temp = bean.getData().get(i).getOpencode().split("[,]");

                                    // Each pass writes the same keys from the fixed indices 0 to 5
                                    // of temp.
                                    for (int j = 0; j < temp.length; j++) {
                                        map.put("item2_1", temp[0]);
                                        map.put("item2_2", temp[1]);
                                        map.put("item2_3", temp[2]);
                                        map.put("item2_4", temp[3]);

                                        String[] tempArr2 = temp[4].split("[+]");
                                        map.put("item3_1", tempArr2[0]);
                                        map.put("item3_2", tempArr2[1]);
                                        map.put("item4", temp[5]);
                                    }
                                    dataList.add(map);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                            // Equal row counts in two replies mean the larger request returned
                            // nothing extra. If asking for 15 returns 15 rows and asking for 20
                            // again returns 15, isNoData becomes true.
                            if (dataCount == bean.getRows()) {
                                isNoData = true;
                            }

                            dataCount = bean.getRows();
                            // Restores the isNewData value captured when this request was sent, so
                            // initBottom judges this reply by the trigger that sent it.
                            isNewData = newData;

                            initBottom();

                        }
                    });
                }
            }
        });
    }
}
