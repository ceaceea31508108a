/*
 * Bottom sheet with two ways to supply media: recording with RecordedActivity, or choosing from
 * the album with MediaPicker. Each path first checks runtime permissions, using the media-read set
 * on TIRAMISU and later and the legacy storage set from M up to TIRAMISU. If all are granted it
 * launches; if the system would show a rationale it shows PermissionDialogHelper's denied dialog;
 * otherwise it asks the activity to request them. The static enterWay, read from the EnterWay
 * argument, is forwarded to the recorder and picks the MediaPicker request code.
 */
package com.obrevio.android.onemore.Dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.VideoImageChoose.MediaPicker;
import com.obrevio.android.onemore.util.PermissionDialogHelper;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.zhaoss.weixinrecorded.activity.RecordedActivity;

@Instrumented
public class ShootOrChooseDialog extends DialogFragment implements View.OnClickListener {
    /**
     * ButterKnife binds these in onCreateView. setupListeners routes both rows to onClick and the
     * cancel button to dismiss.
     */
    @BindView(R.id.choose_from_album)
    public RelativeLayout chooseFromAlbumRelative;
    @BindView(R.id.shoot_photo_or_video)
    public RelativeLayout shootPhotoOrVideoRelative;

    @BindView(R.id.cancle_bt)
    public Button cancleUploadButton;

    private View contentView;
    private Unbinder unbinder;
    /**
     * Static, so every instance shares it and keeps the value from the last dialog that read an
     * EnterWay argument. A dialog created without arguments reuses that earlier value.
     */
    public static String enterWay;

    /**
     * Order matters here: the M branch of shootVideo reads camera, microphone and storage by index
     * 0, 1 and 2.
     */
    String[] legacyCameraPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Used from TIRAMISU, where the media read permissions replace the storage ones.
     */
    String[] mediaCameraPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
    };

    /**
     * Requested with code 1020 from M up to, but not including, TIRAMISU.
     */
    String[] legacyStoragePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Requested with code 1020 on every level outside the legacy range.
     */
    String[] mediaStoragePermissions = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
    };

    /**
     * Each supported level has three outcomes: launch RecordedActivity with EnterWay, show the
     * denied dialog, or request permissions with code 321. Below M neither branch matches and
     * nothing happens.
     */
    private void shootVideo() {
        int apiVersion = Build.VERSION.SDK_INT;
        if (apiVersion >= Build.VERSION_CODES.TIRAMISU) {
            boolean allPermissionsGranted = true;
            // Every permission is checked with no early exit; a single denied entry is enough to
            // block the launch.
            for (String str : mediaCameraPermissions) {

                if (ContextCompat.checkSelfPermission(getContext(), str) != PackageManager.PERMISSION_GRANTED) {

                    allPermissionsGranted = false;
                }
            }

            if (allPermissionsGranted) {
                Intent intent = new Intent(getActivity(), RecordedActivity.class);
                intent.putExtra("EnterWay", enterWay);
                startActivity(intent);
            } else {
                boolean show = false;

                // The flag turns true if any one permission would show a rationale, for example
                // camera denied once while the media reads were granted.
                for (String str : mediaCameraPermissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), str)) {
                        show = true;
                    }
                }

                if (show) {
                    PermissionDialogHelper.showPermissionDeniedDialog(getActivity());
                } else {

                    // Requests reach here when no rationale is due, such as the first time. The
                    // result goes to the activity, not this fragment, because the request is made
                    // through ActivityCompat with the activity.
                    requestMediaCameraPermissions();
                }
            }
        } else if (apiVersion >= Build.VERSION_CODES.M) {

            int cameraPermissionCheck = ContextCompat.checkSelfPermission(getContext(), legacyCameraPermissions[0]);
            int microphonePermissionCheck = ContextCompat.checkSelfPermission(getContext(), legacyCameraPermissions[1]);
            int storagePermissionCheck = ContextCompat.checkSelfPermission(getContext(), legacyCameraPermissions[2]);

            if (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED &&
                    microphonePermissionCheck == PackageManager.PERMISSION_GRANTED &&
                    storagePermissionCheck == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getActivity(), RecordedActivity.class);
                intent.putExtra("EnterWay", enterWay);
                startActivity(intent);
            } else {
                // Unlike the TIRAMISU branch, this uses the fragment's own rationale check.
                boolean shouldShowRationale = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) ||
                        shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) ||
                        shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (shouldShowRationale) {
                    PermissionDialogHelper.showPermissionDeniedDialog(getActivity());
                } else {

                    requestLegacyCameraPermissions();
                }
            }
        }
    }

    /**
     * Same three-way pattern as shootVideo, but for storage access. It calls launchMediaChooser
     * when both permissions of the applicable pair are granted.
     */
    private void chooseFromAlbum() {
        int apiVersion = Build.VERSION.SDK_INT;
        // Legacy storage permissions apply only from M up to, but not including, TIRAMISU. Every other
        // level checks the media read permissions.
        if (apiVersion >= Build.VERSION_CODES.M && apiVersion < Build.VERSION_CODES.TIRAMISU) {
            boolean readStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean writeStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (readStoragePermission && writeStoragePermission) {
                launchMediaChooser(requireActivity());

            } else {
                // Only the write permission's rationale is checked here, so a denied read
                // permission on its own leads to a fresh request.
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (showRationale) {
                    PermissionDialogHelper.showPermissionDeniedDialog(getActivity());
                } else {

                    requestLegacyStoragePermissions();
                }
            }
        } else {

            boolean imagesReadStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
            boolean videoReadStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
            if (imagesReadStoragePermission && videoReadStoragePermission) {
                launchMediaChooser(requireActivity());

            } else {
                // A rationale due for either media permission is enough to show the denied dialog.
                boolean showRationale =
                        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_MEDIA_IMAGES)
                                || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_MEDIA_VIDEO);

                if (showRationale) {
                    PermissionDialogHelper.showPermissionDeniedDialog(getActivity());
                } else {

                    requestMediaStoragePermissions();
                }
            }
        }
    }

    private void setupListeners() {
        cancleUploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShootOrChooseDialog.this.dismiss();
            }
        });
        shootPhotoOrVideoRelative.setOnClickListener(this);
        chooseFromAlbumRelative.setOnClickListener(this);
    }

    private void requestLegacyStoragePermissions() {
        // Storage requests use code 1020 and camera requests use 321, the same code for the legacy
        // and media variants. The result code therefore identifies the feature rather than the API
        // level.
        ActivityCompat.requestPermissions(requireActivity(), legacyStoragePermissions, 1020);
    }

    private void requestMediaStoragePermissions() {
        ActivityCompat.requestPermissions(getActivity(), mediaStoragePermissions, 1020);
    }

    private void requestMediaCameraPermissions() {
        ActivityCompat.requestPermissions(requireActivity(), mediaCameraPermissions, 321);
    }

    private void requestLegacyCameraPermissions() {
        ActivityCompat.requestPermissions(requireActivity(), legacyCameraPermissions, 321);
    }

    /**
     * Needs enterWay to be non-null. Each recognised value opens MediaPicker with select type 1
     * and span count 3, under its own request code: ActionDetial 1, EditAction 2, CreateAction 3.
     * Any other value opens nothing.
     */
    public void launchMediaChooser(Activity activity) {
        if (enterWay.equals("ActionDetial")) {
            MediaPicker mediaPicker = MediaPicker.from(activity);
            mediaPicker.setSelectType(1);
            mediaPicker.setSpanCount(3);
            mediaPicker.start(1);
        } else if (enterWay.equals("EditAction")) {
            MediaPicker mediaPicker = MediaPicker.from(activity);
            mediaPicker.setSelectType(1);
            mediaPicker.setSpanCount(3);
            mediaPicker.start(2);
        } else if (enterWay.equals("CreateAction")) {
            MediaPicker mediaPicker = MediaPicker.from(activity);
            mediaPicker.setSelectType(1);
            mediaPicker.setSpanCount(3);
            mediaPicker.start(3);
        }
    }

    /**
     * dismiss runs right after the call whatever the call did, so the sheet closes even when only
     * a permission request or the denied dialog was triggered.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shootPhotoOrVideoRelative) {
            shootVideo();
            dismiss();
        } else if (v.getId() == R.id.chooseFromAlbumRelative) {
            chooseFromAlbum();
            dismiss();
        }
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.ShootOrChooseDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.ShootOrChooseDialog");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.ShootOrChooseDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.ShootOrChooseDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.ShootOrChooseDialog");

        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();

        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The sheet is 140 pixels narrower than the screen: on a display 1080 pixels wide it is
        // 940 pixels wide.
        lp.width = width - 140;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);

        contentView = inflater.inflate(R.layout.dialog_shoot_or_choose, container);
        // Binding must come before setupListeners, which dereferences the bound views.
        unbinder = ButterKnife.bind(this, contentView);

        Bundle arguments = getArguments();
        // Without arguments, the static enterWay keeps the value left by an earlier dialog.
        if (arguments != null) {
            enterWay = arguments.getString("EnterWay");
        }

        setupListeners();

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.ShootOrChooseDialog");
        return contentView;
    }
}
