package imageoptions;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options for the picker's thumbnails (placeholder, transforms); applied with
 * RequestBuilder.apply.
 */
public class ImageRequestOptions extends RequestOptions {
}
