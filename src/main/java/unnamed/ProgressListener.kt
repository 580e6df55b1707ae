package unnamed

class ProgressListener : ProgressCallback {
    override fun onProgress(progress: Long) {
        val listener = SettingsStore.adListener();
        listener?.invokeAction(AdConstants.b0, 0, progress.toString());
    }
    override fun onFinished() {
        val listener = SettingsStore.adListener();
        listener?.invokeAction(AdConstants.a0, 0, "");
    }
}
