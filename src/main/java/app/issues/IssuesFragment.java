package app.issues;

import app.common.lib.core.support.util.codec.JsonUtils;
import app.strings.StringDecoder;
import app.feedback.submit.ApiRequest;
import app.feedback.submit.RefreshCallback;
import app.feedback.submit.RefreshRequest;
import app.feedback.submit.ReportCallback;
import app.feedback.submit.RequestContext;
import app.issues.adapter.IssueAdapter;
import app.feedback.sdk.service.model.IssueItem;
import app.net.http.HttpRequest;
import app.model.Constants;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.telsalin.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class IssuesFragment extends BaseFragment {

    public IssueAdapter adapter;
    public int currentPage = 1;
    public ListView listView;
    public SmartRefreshLayout refreshLayout;
    public List<IssueItem> items = new ArrayList<>();

    public final void loadIssues(int page) {
        RequestContext requestContext = new RequestContext(getActivity());
        RefreshRequest refreshRequest = new RefreshRequest(requestContext.activity);
        HashMap<String, String> params = new HashMap();
        params.put(StringDecoder.decode(""), Constants.appId);
        params.put(StringDecoder.decode(""), Constants.channel);
        params.put(StringDecoder.decode(""), Constants.appVersion);
        params.put(StringDecoder.decode(""), Constants.platform);
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), refreshRequest.activity.getPackageName());
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
        builder.url = StringDecoder.decode("");
        builder.headers = params;
        builder.flag = false;
        builder.code = 0;
        refreshRequest.execute(new HttpRequest(builder), new RefreshCallback(refreshRequest));
        refreshRequest.listener = new ReportCallback(requestContext, page);
        requestContext.loadCallback = new ListPresenter.LoadHandler(this) {
            @Override
            public void onLoad(Object response) {
                String result = (String) response;
                if (!TextUtils.isEmpty(result)) {
                    JsonUtils.getString(result, StringDecoder.decode(""));
                    String page = JsonUtils.getString(result, StringDecoder.decode(""));
                    String issues = JsonUtils.getString(result, StringDecoder.decode(""));
                    List<IssueItem> list = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(issues);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            IssueItem item = new IssueItem();
                            String issue = jsonArray.get(i).toString();
                            JsonUtils.getString(issue, StringDecoder.decode(""));
                            JsonUtils.getString(issue, StringDecoder.decode(""));
                            JsonUtils.getString(issue, StringDecoder.decode(""));
                            JsonUtils.getString(issue, StringDecoder.decode(""));
                            JsonUtils.getString(issue, StringDecoder.decode(""));
                            String id = JsonUtils.getString(issue, StringDecoder.decode(""));
                            String type = JsonUtils.getString(issue, StringDecoder.decode(""));
                            String status = JsonUtils.getString(issue, StringDecoder.decode(""));
                            JsonUtils.getString(issue, StringDecoder.decode(""));
                            String content = JsonUtils.getString(issue, StringDecoder.decode(""));
                            item.id = TextUtils.isEmpty(id) ? 0 : Integer.valueOf(id).intValue();
                            item.type = TextUtils.isEmpty(type) ? 0 : Integer.valueOf(type).intValue();
                            if (!TextUtils.isEmpty(status)) {
                                Integer.valueOf(status).intValue();
                            }
                            item.content = content;
                            list.add(item);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    currentPage = Integer.parseInt(page);
                    if (IssuesFragment.this.currentPage == 1) {
                        items.clear();
                    } else {
                        if (list.isEmpty()) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    items.addAll(list);
                    IssuesFragment.this.adapter.items = IssuesFragment.this.items;
                    IssuesFragment.this.adapter.notifyDataSetChanged();
                    IssuesFragment.this.refreshLayout.finishLoadMore();
                    IssuesFragment.this.refreshLayout.finishRefresh();
                }

            }
        };
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadIssues(currentPage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.issues_fragment;
    }

    @Override
    public void initView(View view) {
        listView = view.findViewById(R.id.issues_lv);
        TextView tv = view.findViewById(R.id.content_tv);

        refreshLayout = view.findViewById(R.id.issues_srv);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);

        adapter = new IssueAdapter(getContext(), null);

        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadIssues(currentPage + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadIssues(1);
            }
        });
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    public void loadContent() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
