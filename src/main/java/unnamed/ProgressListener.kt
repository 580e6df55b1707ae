package unnamed

class ProgressListener : ProgressCallback {
    override fun onProgress(progress: Long) {
        val listener = SettingsStore.adListener();
        listener?.invokeAction(AdConstants.REFRESH_PROGRESS, 0, progress.toString());
    }
    override fun onFinished() {
        val listener = SettingsStore.adListener();
        listener?.invokeAction(AdConstants.REFRESH_FINISHED, 0, "");
    }
}
