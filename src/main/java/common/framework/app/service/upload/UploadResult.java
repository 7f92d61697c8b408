package common.framework.app.service.upload;

/**
 * Result of a file upload to the cloud storage.
 */
public class UploadResult {

    /**
     * Where the uploaded file can be read.
     */
    public static class Result {
        public String accessUrl;

        public Result(String accessUrl) {
            this.accessUrl = accessUrl;
        }
    }

    /** The stored file; the same object under both names. */
    public final Result cosXmlResult;
    public final Result result;

    public UploadResult(String accessUrl) {
        this.cosXmlResult = new Result(accessUrl);
        this.result = cosXmlResult;
    }
}
