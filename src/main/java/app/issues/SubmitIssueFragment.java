package app.issues;

import app.common.lib.core.support.util.codec.JsonUtils;
import app.strings.StringDecoder;
import app.feedback.submit.ApiRequest;
import app.feedback.submit.InfoRequest;
import app.feedback.submit.MediaPicker;
import app.feedback.submit.RefreshRequest;
import app.issues.adapter.ImageAdapter;
import app.feedback.sdk.service.model.IssueDetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalin.sdk.R;
import com.telsalin.sdk.krCustomerService.activity.CustomerServiceActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SubmitIssueFragment extends BaseFragment {
    public boolean imageAllowed;
    public ImageAdapter imageAdapter;
    public List<String> imagePaths = new ArrayList<>();
    public RecyclerView imageList;
    public CharSequence hint;
    public IssueDetail issueInfo;
    public int maxImageCount = -1;
    public List<String> pickedUris = new ArrayList<>();
    public Button sendButton;
    public int selectedIndex;
    public CharSequence[] typeItems;
    public RelativeLayout typeLayout;
    public TextView typeView;
    public TextView tipView;
    public Button submitButton;
    public EditText contentEdit;
    public boolean typeSelected;
    public String typeId;
    public String extraText;
    public String extraValue;
    public CustomerServiceActivity.Listener serviceListener;
    public static String[] options;

    static {
        StringDecoder.decode("");
        options = new String[]{StringDecoder.decode(""),
                StringDecoder.decode("") };
    }

    public static boolean setImageAllowed(SubmitIssueFragment fragment, boolean allowed) {
        fragment.imageAllowed = allowed;
        return allowed;
    }

    public static boolean setTypeSelected(SubmitIssueFragment fragment, boolean selected) {
        fragment.typeSelected = selected;
        return selected;
    }

    @Override
    public int getLayoutId() {
        return R.layout.submit_issues_fragment;
    }

    @Override
    public void initView(View view) {
        imageList = view.findViewById(R.id.submit_issues_fragment_rv);
        sendButton = view.findViewById(R.id.submit_issues_fragment_bt);
        typeLayout = view.findViewById(R.id.submit_issues_fragment_rl);
        contentEdit = view.findViewById(R.id.submit_issues_fragment_et);
        tipView = view.findViewById(R.id.submit_issues_fragment_tv);
        typeView = view.findViewById(R.id.tv_issues_type);
        submitButton = view.findViewById(R.id.submit_issues_fragment_bt);

        imageAdapter = new ImageAdapter(getContext(), null);
        imageList.setAdapter(imageAdapter);
        imageList.setLayoutManager(new GridLayoutManager(getContext(), 3));

        sendButton.setText(StringDecoder.decode(""));
        contentEdit.setText(StringDecoder.decode(""));
        typeView.setText(StringDecoder.decode(""));
        tipView.setText(StringDecoder.decode(""));
    }

    @Override
    public void loadContent() {
        resetState();
        imageAdapter.loader = new PickerLoader(this);
        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoRequest infoRequest = new InfoRequest(getActivity());
                infoRequest.load().listener = new ApiRequest.ResultListener() {
                    @Override
                    public void onResult(Object response) {
                        String data = (String) response;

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

                        String q_tp_id = JsonUtils.getString(data, StringDecoder.decode(""));
                        String max_img_lmt = JsonUtils.getString(data, StringDecoder.decode(""));
                        typeId = q_tp_id;
                        maxImageCount = TextUtils.isEmpty(max_img_lmt) ? 0 : Integer.valueOf(max_img_lmt).intValue();

                        if (issueAttachments.size() > 0) {
                            IssueDetail.IssueAttachment[] types = issueAttachments.toArray(new IssueDetail.IssueAttachment[(issueAttachments.size())]);
                            typeItems = new CharSequence[types.length];
                            for (int i = 0; i < types.length; i++) {
                                typeItems[i] = types[i].label;
                            }
                            if (typeItems != null && typeItems.length > 0) {
                                new AlertDialog.Builder(getContext())
                                        .setItems(typeItems, new IssueTypeSelectListener(SubmitIssueFragment.this, types)).show();
                            }
                        }
                    }
                };
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!typeSelected) {
                    Toast.makeText(getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(contentEdit.getText())) {
                    if (pickedUris != null && pickedUris.size() > 0) {
                        if (pickedUris != null) {
                            MediaPicker mediaPicker = new MediaPicker(getActivity());
                            mediaPicker.activity2 = getActivity();
                            mediaPicker.startUpload(pickedUris).listener = new UploadCallback(SubmitIssueFragment.this);
                        }
                    } else {
                        new RefreshRequest(getActivity()).refresh().listener = new SubmitCallback(SubmitIssueFragment.this);
                    }
                } else {
                    Toast.makeText(getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public final void resetState() {
        imagePaths.clear();
        pickedUris.clear();
        imagePaths.add("");
        contentEdit.setText("");
        imageAdapter.items = imagePaths;
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 222 is the gallery pick started by GalleryPickListener
        if (requestCode == 222 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            if (uri != null && !uri.toString().equals("")) {
                imagePaths.set(selectedIndex, uri.toString());
                pickedUris.add(uri.toString());
                if (imageAllowed && imagePaths.size() < maxImageCount) {
                    imagePaths.add("");
                }
                imageAdapter.items = imagePaths;
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    static class PickerLoader implements ImageAdapter.PickerListener {
        SubmitIssueFragment fragment;

        PickerLoader(SubmitIssueFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean display(int index) {
            String path = fragment.imagePaths.get(index);
            if (!TextUtils.isEmpty(path)) {
                return true;
            }
            fragment.selectedIndex = index;
            InfoRequest infoRequest = new InfoRequest(fragment.getActivity());
            infoRequest.load().listener = new IssuesDataCallback(this);
            return false;
        }
    }
}
