package app.issues;

import app.common.lib.core.support.util.codec.JsonUtils;
import app.strings.StringDecoder;
import app.ui.permission.BaseActivity;
import app.feedback.submit.ApiRequest;
import app.feedback.sdk.service.model.IssueDetail;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class IssuesDataCallback implements ApiRequest.ResultListener {
    public final SubmitIssueFragment.PickerLoader owner;

    public IssuesDataCallback(SubmitIssueFragment.PickerLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object response) {
        String data = (String) response;
        owner.fragment.issueInfo = new IssueDetail();
        JsonUtils.getString(data, StringDecoder.decode(""));
        String metaData = JsonUtils.getString(data, StringDecoder.decode(""));
        List<IssueDetail.IssueAttachment> issueAttachments = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(metaData);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                IssueDetail.IssueAttachment attachment = new IssueDetail.IssueAttachment();
                String issueTypeJson = jsonArray.get(i).toString();
                String attId = JsonUtils.getString(issueTypeJson, StringDecoder.decode(""));
                String attName = JsonUtils.getString(issueTypeJson, StringDecoder.decode(""));
                attachment.value = attName;
                attachment.label = attId;
                issueAttachments.add(attachment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        owner.fragment.issueInfo.attachments = issueAttachments;
        owner.fragment.issueInfo.typeId = JsonUtils.getString(data, StringDecoder.decode(""));
        String max_img_lmt = JsonUtils.getString(data, StringDecoder.decode(""));
        SubmitIssueFragment fragment = owner.fragment;
        fragment.issueInfo.imageLimit = TextUtils.isEmpty(max_img_lmt) ? 0 : Integer.valueOf(max_img_lmt).intValue();

        fragment.typeId = fragment.issueInfo.typeId;
        fragment.maxImageCount = fragment.issueInfo.imageLimit;

        ((BaseActivity) owner.fragment.getActivity()).requestPermissions(new GalleryPickListener(owner.fragment), 2, SubmitIssueFragment.options);
    }
}
