/*
 * Runnable that carries one upload request, a fallback request, two timestamps and a flag to an
 * event processor, and replays a fixed sequence on it when run: prepare the request, possibly
 * schedule an upload, record the upload, then finish it with the fallback.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.f3_2;

public final class DeferredUploadTask implements Runnable {
    public final EventProcessor processor;
    public final long startTime;
    public final long endTime;
    public final UploadRequest fallbackRequest;
    public final UploadRequest uploadRequest;
    public final boolean forceRefresh;

    public DeferredUploadTask(EventProcessor eventProcessor, UploadRequest request, long uploadStartTime, long recordTime, boolean isPrimary, UploadRequest fallback) {
        this.uploadRequest = request;
        this.startTime = uploadStartTime;
        this.endTime = recordTime;
        this.forceRefresh = isPrimary;
        this.fallbackRequest = fallback;
        this.processor = eventProcessor;
    }

    @Override
    public final void run() {
        UploadRequest uploadRequest = this.uploadRequest;
        EventProcessor eventProcessor = this.processor;
        eventProcessor.prepareUpload(uploadRequest);
        f3_2.a();
        // Scheduling is skipped when the deferral flag is on; otherwise it runs before recording
        // and uses startTime, while recording below gets endTime.
        if (!((MeasurementRuntime) eventProcessor.context).flags.isEnabled(null, MeasurementFlags.DEFER_UPLOAD_SCHEDULING)) {
            eventProcessor.scheduleUpload(false, startTime);
        }
        EventProcessor.recordUpload(processor, uploadRequest, endTime, true, forceRefresh);
        EventProcessor.finishUpload(eventProcessor, uploadRequest, fallbackRequest);
    }
}
