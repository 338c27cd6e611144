/*
 * Shows a list of result rows that is filled from JSON fetched with OkHttp, with pull-to-refresh
 * and a footer that loads more. initData builds the client and adapter, then starts the first
 * request on the default url. It also wires two follow-ups: pull-to-refresh repeats the current
 * url, and a footer click rewrites the url with a count 5 higher. Every request goes through
 * postAsynHttp, whose callback rebuilds dataList on the UI thread and then calls initBottom to
 * show or hide the footer. The fields isRefresh, isNewData, isNoData and dataCount are shared by
 * these paths and decide whether the list is cleared and whether the footer stays.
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
import com.selvitia.cp.adapter.SecondAdapter;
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
 * 开奖结果
 */
public class FragmentTwo extends BaseFragment {

    /**
     * Pull-to-refresh list; its refresh listener and footer clicks start every request after the
     * first.
     */
    private MyListView mListView;

    /**
     * Footer row that is clicked to load more; initBottom shows or hides it after each successful
     * reply.
     */
    private View footerView;
    private OkHttpClient mOkHttpClient;
    private LoadingDialog loadingDialog;
    private SecondAdapter mAdapter;
    /**
     * Rows built by the response callback, one map per result with keys item1, item2_1 to item2_5,
     * item3 and item4; mAdapter is built over this list.
     */
    private ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();

    /**
     * Starts false and is set true by both pull-to-refresh and load-more, and never back, so only
     * replies that arrive before either of those add rows without clearing the list first.
     */
    private boolean isRefresh = false;
    /**
     * Becomes true when a reply has no rows, or has the same row count as the reply before it.
     */
    private boolean isNoData = false;
    private boolean isNewData = false;    //设置新数据到达监听，如果有新数据，显示底部加载更多
    private String url = "http://f.apiplus.net/ssq-10.json";   //设置默认加载10条数据的链接
    /**
     * Row count used by load-more: 10 at first, then 15, 20 and so on, with each click adding 5
     * and rebuilding url from it.
     */
    private int addCount = 10;

    /**
     * Row count of the last successful reply, compared with the next reply to decide isNoData.
     */
    private int dataCount = 0;

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    public static final MediaType MEDIA_TYPE_MARKDOWN
            = MediaType.parse("text/x-markdown; charset=utf-8");

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_two, null);
        mListView = (MyListView) root.findViewById(R.id.second_item_mlv);
        loadingDialog = LoadingDialog.getInstance(getActivity());
        return root;
    }

    @Override
    protected void initData() {
        initOkHttpClient();
        // The adapter is bound before the first request, so the reply's notifyDataSetChanged calls
        // reach a list that is already showing it.
        mAdapter = new SecondAdapter(dataList, getActivity(), "ssq");
        mListView.setAdapter(mAdapter);
        //网络请求数据
        url = "http://f.apiplus.net/ssq-10.json";
        loadingDialog.setMessage("加载中");
        loadingDialog.setSpinnerType(2);
        loadingDialog.show();
        isNewData = true;   //设置新数据到达
        // Only enqueues the call and returns; the rows arrive later through the callback.
        postAsynHttp(url);
        //设置下拉刷新，重新加载当前链接的数据
        mListView.setonRefreshListener(new MyListView.OnRefreshListener() {
            public void onRefresh() {
                // Waits one second off the main thread, then enqueues the request, so
                // onPostExecute runs once the call is queued, not when its reply lands; the rows
                // appear later from the callback.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        // 在后台请求刷新数据
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Both flags true: the reply clears the list before adding rows, and
                        // initBottom keeps the footer visible.
                        isRefresh = true;
                        isNewData = true;
                        postAsynHttp(url);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        //刷新界面数据

                        loadingDialog.dismiss();
                        mAdapter.notifyDataSetChanged();
                        //操作完成调用此方法
                        mListView.onRefreshComplete();
                    }
                }.execute(null, null, null);
            }
        });
        //设置加载更多
        // 添加页脚先于初始数据源
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.view_footer, null);
        // isNoData changes only inside the response callback, so before any reply is handled the
        // footer is added.
        if (!isNoData) {     //判断是否有更多数据要加载
            mListView.addFooterView(footerView);
            //设置点击底部加载更多
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!NetUtils.isNetworkConnected(getActivity())) {
                        Toast.makeText(getActivity(), "请优先检查网络连接!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only a click at dataList.size() + 1 loads more, so with 10 rows that is
                        // position 11; clicks on other positions do nothing here.
                        if (position == dataList.size() + 1) {
                            loadingDialog.show();
                            // First click: 10 + 5 = 15, so url ends in -15.json.
                            addCount = addCount + 5;
                            url = "http://f.apiplus.net/ssq-" + addCount + ".json";
                            Log.e("====url====", url);
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    // 在后台请求刷新数据
                                    try {
                                        Thread.sleep(1000);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    isRefresh = true;
                                    // False makes initBottom hide the footer and show a toast when
                                    // the reply also sets isNoData, meaning the server returned no
                                    // rows or the same count as before.
                                    isNewData = false;  //点击更多后设置
                                    postAsynHttp(url);
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void result) {
                                    //刷新界面数据
                                    mAdapter.notifyDataSetChanged();
                                    //操作完成调用此方法
                                    mListView.onRefreshComplete();
                                    loadingDialog.dismiss();
                                }
                            }.execute(new Void[]{null, null, null});
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void clearData() {

    }
    //设置底部状态
    public void initBottom() {
        if (!isNoData) {    //判断有更多数据  底部就要显示点击加载更多
            if (isNewData) {
                footerView.setVisibility(View.VISIBLE);
            }
        } else {            //没有新数据   加载更多就要隐藏
            if (isNewData) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "暂无新数据，请稍后重试!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /**
     * Builds the client with a 10 MiB response cache (10 * 1024 * 1024 = 10,485,760 bytes), a 15 s
     * connect timeout and 20 s read and write timeouts; initData calls it before any request.
     */
    private void initOkHttpClient() {
        // getExternalCacheDir returns null when external storage is not available; the internal
        // cache directory serves then.
        File sdcache = getActivity().getExternalCacheDir();
        if (sdcache == null) {
            sdcache = getActivity().getCacheDir();
        }
        int cacheSize = 10 * 1024 * 1024;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(sdcache.getAbsoluteFile(), cacheSize));
        mOkHttpClient = builder.build();
    }

    //异步提交请求
    private void postAsynHttp(String url) {
        RequestBody formBody = new FormBody.Builder().build();
        // The reply reads this request's isNewData: another request may change the field first.
        final boolean newData = isNewData;

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();


        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("ceshi", "onfailure");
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
            public void onResponse(Call call, final Response response) throws IOException {
                // string() reads the whole body into memory and can be called only once per
                // response.
                final String data = response.body().string();
                loadingDialog.dismiss();
                Log.i("ceshi", data);
                // The server reports the rate limit inside a normal response body, so it is found
                // by text rather than by status code. A reply that lands after the user left this
                // screen has no activity to show it in.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (data.contains("请求频率过快")){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "请求频率过快，请稍后重试!", Toast.LENGTH_SHORT).show();

                        }
                    });
                }else {               //请求成功，解析数据
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because this runnable runs later, by which time the
                            // fragment may be detached.
                            if (getActivity() == null) {
                                return;
                            }
                            TicketBean bean = TicketBean.objectFromData(data);
                            //判断是否是下拉刷新 如果是下拉刷新就清空原数据集合重新添加数据
                            if (isRefresh) {
                                dataList.clear();
                            }
                            isNoData = true;
                            //添加新数据到集合
                            if (bean.getRows() > 0) {
                                isNoData = false;
                                for (int i = 0; i < bean.getRows(); i++) {
                                    HashMap<String, Object> item = new HashMap<String, Object>();

                                    if (bean.getData().get(i).getExpect() != null) {
                                        // Keeps the last six characters of expect, so a
                                        // 9-character value keeps characters 3 to 8; expect must
                                        // be at least six characters long.
                                        String item1 = bean.getData().get(i).getExpect().substring(bean.getData().get
                                                (i).getExpect().length() - 6, bean.getData().get(i).getExpect().length());
                                        item.put("item1", item1);
                                    }
                                    // opencode is split on commas: for 01,02,03,04,05,06+07 the
                                    // first five pieces fill item2_1 to item2_5, and the sixth is
                                    // split on + into item3 = 06 and item4 = 07; the value needs
                                    // six comma pieces and a + in the last one.
                                    String[] item2 = bean.getData().get(i).getOpencode().split("[,]");
                                    for (int j = 0; j < item2.length; j++) {
                                        item.put("item2_1", item2[0]);
                                        item.put("item2_2", item2[1]);
                                        item.put("item2_3", item2[2]);
                                        item.put("item2_4", item2[3]);
                                        item.put("item2_5", item2[4]);
                                        String[] items = item2[5].split("[+]");
                                        item.put("item3", items[0]);
                                        item.put("item4", items[1]);
                                    }
                                    dataList.add(item);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                            //判断有无更多新数据的标准
                            if (dataCount == bean.getRows()){
                                isNoData = true;   //没有可加载数据
                            }
                            dataCount = bean.getRows();
                            // Restored from the value captured when this request was sent, just
                            // before initBottom reads it.
                            isNewData = newData;
                            //更新底部布局状态
                            initBottom();
                        }
                    });

                }
            }
        });
    }
}
