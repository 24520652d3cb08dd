/*
 * Shows a confirm alert and sends the delete request only on yes. The alert closes at once while
 * the request runs, and success is broadcast on the default EventBus instead of being returned to
 * this fragment.
 */
package ir.obverio.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ir.obverio.R;
import ir.obverio.events.HistoryClearedEvent;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Asks before the user's visit history is deleted; once the server has deleted it, the lists
 * showing it hear of it through a HistoryClearedEvent.
 */
public class HistoryWillBeDeleted extends DialogFragment {

    public static HistoryWillBeDeleted newInstance() {
        return new HistoryWillBeDeleted();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.history_will_be_deleted)
                .setPositiveButton(R.string.history_delete, (dialog, which) -> deleteHistory())
                .setNegativeButton(R.string.history_keep, null)
                .create();
    }

    private void deleteHistory() {
        // The request can outlive the dialog; its callback touches no fragment state, so a closed
        // dialog does not matter.
        ApiClient.InstoreService.cleadHistory().enqueue(new ApiCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result, Response<ResponseBody> response) {
                EventBus.getDefault().post(new HistoryClearedEvent());
            }

            // On failure nothing is posted, so subscribed lists keep showing the history.
            @Override
            public void onFailure(RetrofitError error) {
            }
        });
    }
}
