/*
 * Shows a list of draw results fetched over HTTP, with each row built from a JSON reply into a map
 * of display strings that FirstAdapter renders. initData builds the OkHttp client and the adapter,
 * then posts the first request; pull-to-refresh and a tap on the footer row each post again from
 * an AsyncTask after a one-second pause. The reply callback in postAsynHttp parses on the UI
 * thread, fills dataList and updates isNoData and dataCount, which initBottom reads to show or
 * hide the footer. The fields isRefresh, isNewData, url and addCount are shared between the touch
 * handlers and that callback.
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
import com.selvitia.cp.adapter.FirstAdapter;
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
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FragmentOne extends BaseFragment {
    private MyListView mListView;
    private View footerView;
    private FirstAdapter mAdapter;
    private ArrayList<HashMap<String,Object>> dataList;
    private LoadingDialog loadingDialog;
    private OkHttpClient mOkHttpClient;
    /**
     * Starts false, so the first reply appends to the still-empty list; the refresh and footer
     * handlers both set it true and nothing resets it, so every later reply clears dataList before
     * refilling it.
     */
    private boolean isRefresh = false;
    /**
     * Written by each reply: true when the reply has no rows or the same row count as the reply
     * before it, false otherwise; initBottom reads it together with isNewData.
     */
    private boolean isNoData = false;
    /**
     * True for a pull-to-refresh and false for a footer load; postAsynHttp captures it per request
     * and the reply writes the captured value back before calling initBottom.
     */
    private boolean isNewData = false;
    /**
     * Reassigned by each footer tap to ask for a longer list, so later pull-to-refresh requests
     * also use the longer address.
     */
    private String url = "http://f.apiplus.net/pl5-10.json";
    public static final MediaType MEDIA_TYPE_MARKDOWN
            = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * Content type given to the file part built in sendMultipart.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Row count placed in the request address; it starts at 10 to match the initial url and grows
     * by 5 per footer tap, giving 15, then 20, and so on.
     */
    private int addCount = 10;
    /**
     * Row count of the previous reply, compared with the next one to detect that nothing new
     * arrived.
     */
    private int dataCount = 0;


    /**
     * The list is created once here, so the adapter made in initData and every reply callback work
     * on the same instance.
     */
    public FragmentOne() {
        // Required empty public constructor
        dataList = new ArrayList<>();
    }


    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, null);
        mListView = (MyListView) view.findViewById(R.id.first_item_mlv);

        //实例化dialog
        loadingDialog = LoadingDialog.getInstance(getActivity());
        return view;
    }

    @Override
    protected void initData() {
        // Must run before postAsynHttp below, which sends through mOkHttpClient.
        initOkHttpClient();
        mAdapter = new FirstAdapter(dataList,getActivity());  //创建适配器对象
        mListView.setAdapter(mAdapter);

        //首次加载
        loadingDialog.setMessage("加载中");
        loadingDialog.setSpinnerType(2);
        // The dialog shown here is dismissed by the reply callback, on success or on failure.
        loadingDialog.show();
        postAsynHttp(url);

        //下拉刷新
        mListView.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // postAsynHttp only enqueues the call and returns, so onPostExecute ends the
                // refresh animation before the reply is parsed; the reply callback refills the
                // list and notifies the adapter itself.
                new AsyncTask<Void,Void,Void>(){
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(1000);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // isRefresh makes the reply replace the list; isNewData true keeps the
                        // footer visible when the reply is handled.
                        isRefresh = true;
                        isNewData = true;
                        postAsynHttp(url); //加载最新数据
                        return null;
                    }
                    @Override
                    protected void onPostExecute(Void result) {
                        //隐藏dialog
                        loadingDialog.dismiss();
                        mAdapter.notifyDataSetChanged();
                        mListView.onRefreshComplete();
                    }
                }.execute(null, null, null);
            }
        });

        //点击底部加载更多
        //往上拉时，显示底部
        footerView = LayoutInflater.from(this.getContext()).inflate(R.layout.view_footer,null);
        if(!isNoData){
            // The footer is added once here; after that, only initBottom changes its visibility.
            mListView.addFooterView(footerView);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(!NetUtils.isNetworkConnected(getActivity())){
                        Toast.makeText(getActivity(),"请优先检查网络连接!",Toast.LENGTH_SHORT).show();
                    }else if(position == dataList.size() + 1){
                        loadingDialog.show();
                        addCount+=5;
                        // With addCount going from 10 to 15, the request asks for 15 rows, and
                        // because isRefresh is set, the reply replaces the list rather than
                        // appending to it.
                        url = "http://f.apiplus.net/pl5-"+addCount+".json";
                        new AsyncTask<Void,Void,Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                try {
                                    Thread.sleep(1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                isRefresh = true;
                                // isNewData false lets initBottom hide the footer and toast when
                                // this reply brings no new rows.
                                isNewData = false;
                                postAsynHttp(url); //加载下一期数据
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
            });
        }
    }

    @Override
    protected void clearData() {

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }


    /*底部视图适配*/
    public void initBottom(){
        // Four cases: rows and refresh shows the footer; rows and footer load leaves it as it is;
        // no new rows and refresh shows it; no new rows and footer load hides it and tells the
        // user to retry later.
        if(!isNoData){
            if(isNewData){
            footerView.setVisibility(View.VISIBLE);
            }
        } else {
            if(isNewData){
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
                Toast.makeText(getActivity(),"暂无新数据，请稍后重试!",Toast.LENGTH_SHORT).show();
            }
        }
    }

    //初始化 okhttpclient对象
    private void initOkHttpClient(){

        //缓存机制 缓存到外部缓存目录，外部存储不可用时缓存到内部缓存目录
        File sdcache = getActivity().getExternalCacheDir();
        if (sdcache == null) {
            sdcache = getActivity().getCacheDir();
        }
        // Cache limit of 10 MiB, that is 10,485,760 bytes, stored in the directory chosen above.
        int cacheSize = 10 * 1024 * 1024;
        // Connection attempts give up after 15 seconds and reads or writes after 20; a timeout
        // reaches the onFailure callbacks as an IOException.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(sdcache.getAbsoluteFile(), cacheSize));
        mOkHttpClient = builder.build();

    }
    //获取数据
    private void getAsynHttp(){
        // Sends a GET and logs whether the reply came from the cache or the network, then toasts
        // on the UI thread.
        Request.Builder requestBuilder = new Request.Builder()
                .url("http://f.apiplus.net/cqssc-10.json");

        requestBuilder.method("GET",null);
        Request request = requestBuilder.build();
        Call mcall= mOkHttpClient.newCall(request);
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                /*Cache responses（缓存反应）
                * Network responses（网络反应）
                * Conditional cache hits（有条件的缓存命中）*/
                //response.networkResponse()与response.cacheResponse()都不等于null时 为conditional cache hits
                if (response.cacheResponse() != null) {
                    //数据是使用缓存
                    String str = response.cacheResponse().toString();
                    Log.i("sampleuser", "cache---" + str);
                } else {
                    response.body().string();
                    //数据是使用网络数据
                    String str = response.networkResponse().toString();
                    Log.i("sampleuser", "network---" + str);

                }
                // OkHttp runs callbacks on its own thread, so the toast is posted to the UI
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(),"请求成功",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    //post请求参数
    private void postAsynHttp(String urls) {
        // The reply reads this request's isNewData: another request may change the field first.
        final boolean newData = isNewData;
        // A POST with an empty form: the address alone selects the data.
        RequestBody formBody = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()
                .url(urls)
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Dismisses the dialog and, if the fragment is still attached, shows a network
                // hint on the UI thread.
                Log.i("ceshi","onfailure");
                loadingDialog.dismiss();
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity,"请优先检查网络连接!",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response body can be read only once, so it is read into str first and reused
                // by the UI-thread runnable.
                final String str = response.body().string();
                loadingDialog.dismiss();
                Log.i("ceshi",str);
                // The rate-limit reply is detected by its text before any parsing, so that body
                // never reaches TicketBean and the list stays as it was. A reply that lands after
                // the user left this screen has no activity to show it in.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if(str.contains("请求频率过快")){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity,"请求频率过快，请稍后重试!",Toast.LENGTH_SHORT).show();
                        }
                    });
                }else{
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the fragment can detach between posting this
                            // runnable and its running.
                            if (getActivity() == null) {
                                return;
                            }
                            TicketBean mTicketBean = TicketBean.objectFromData(str);
                            if(isRefresh){
                                dataList.clear();
                            }
                            // Assumes no data until a reply with at least one row proves
                            // otherwise.
                            isNoData = true;
                            if(mTicketBean.getRows() > 0){
                                isNoData = false;
                                for(int i = 0; i < mTicketBean.getRows(); i++){
                                    HashMap<String, Object> map = new HashMap<>();
                                    if(mTicketBean.getData().get(i).getExpect() != null){
                                        // Keeps the last six characters of expect as the period
                                        // label; an 11-character value, for example, keeps
                                        // characters 5 through 10.
                                        String period = mTicketBean.getData().get(i).getExpect()
                                                .substring(mTicketBean.getData().get(i).getExpect().length()-6,
                                                        mTicketBean.getData().get(i).getExpect().length());
                                        map.put("item1",period);
                                    }
                                    // opencode is split on commas, and the five values at indices
                                    // 0 to 4 fill item2_1 to item2_5.
                                    String arr[] = mTicketBean.getData().get(i).getOpencode().split("[,]");
                                    for(int j = 0; j < arr.length; j ++){
                                        map.put("item2_1",arr[0]);
                                        map.put("item2_2",arr[1]);
                                        map.put("item2_3",arr[2]);
                                        map.put("item2_4",arr[3]);
                                        map.put("item2_5",arr[4]);
                                        // Example: codes 3,8,1,9,4 give 25, which is at least 23
                                        // and odd, so item3 becomes "25/大/单".
                                        int sum = Integer.parseInt(arr[0]) + Integer.parseInt(arr[1]) +
                                                Integer.parseInt(arr[2]) + Integer.parseInt(arr[3]) +
                                                Integer.parseInt(arr[4]);
                                        String sumStr;
                                        if(sum >= 23){
                                            if((sum % 2) == 0){
                                                sumStr = sum + "/大/双";
                                            } else {
                                                sumStr = sum + "/大/单";
                                            }
                                        } else {
                                            if((sum % 2) == 0){
                                                sumStr = sum + "/小/双";
                                            } else {
                                                sumStr = sum + "/小/单";
                                            }
                                        }
                                        map.put("item3",sumStr);
                                        // Compares the first and last numbers: first greater gives
                                        // 龙, less gives 虎, equal gives 和; with 3 and 4, the row
                                        // gets 虎.
                                        if ((Integer.parseInt(arr[0])) > Integer.parseInt(arr[4])){
                                            map.put("item4","龙");
                                        } else if((Integer.parseInt(arr[0])) < Integer.parseInt(arr[4])){
                                            map.put("item4","虎");
                                        } else {
                                            map.put("item4","和");
                                        }
                                    }
                                    dataList.add(map);
                                    mAdapter.notifyDataSetChanged();
                                }

                            }
                            // Example: the first reply has 10 rows; a footer tap asks for 15 but
                            // 10 come back, so isNoData becomes true and initBottom hides the
                            // footer and shows the retry toast.
                            if(dataCount == mTicketBean.getRows()){
                                isNoData = true;
                            }
                            dataCount = mTicketBean.getRows();
                            // Restores the value captured when this request was sent, so
                            // initBottom sees the kind of request that produced this reply.
                            isNewData = newData;
                            initBottom();
                        }
                    });
                }
            }
        });
    }

    //上传图片
    private void sendMultipart() {
        // Builds a multipart form with a title field and a PNG-typed file part read from a fixed
        // path, then posts it with an Authorization header and logs the reply body.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("title", "sampleuser")
                .addFormDataPart("image", "sampleuser.jpg", RequestBody.create(MEDIA_TYPE_PNG, new File("/sdcard/sampleuser.jpg")))
                .build();
        Request request = new Request.Builder()
                .header("Authorization", "Client-ID " + "...")
                .url("https://api.imgur.com/3/image")
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i("sampleuser", response.body().string());
            }
        });
    }
}
