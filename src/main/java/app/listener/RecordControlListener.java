/*
 * Callback interface of nine no-argument hooks for starting and stopping a recording and for
 * session controls.
 */
package app.listener;

public interface RecordControlListener {
    void onRecordStart();
    void onRecordStop();
    void onOpen();
    void onResume2();
    void onCancel();
    void onConfirm();
    void onReset();
    void onFinish();
    void onClose();
}
