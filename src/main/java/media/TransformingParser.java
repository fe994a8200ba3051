package media;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Wraps a parser and applies the given list to each parsed result.
 */
@SuppressWarnings("ALL")
public final class TransformingParser implements ParsingLoadable.Parser {

    private final ParsingLoadable.Parser parser;
    private final List transformers;

    public TransformingParser(ParsingLoadable.Parser parser, List transformers) {
        this.parser = parser;
        this.transformers = transformers;
    }

    @Override
    public ListTransformer parse(Uri uri, InputStream stream) throws IOException {
        // The wrapped parser must return a ListTransformer, and transform() must too, or these
        // casts throw ClassCastException.
        ListTransformer transformer = (ListTransformer) parser.parse(uri, stream);
        // The list is only applied when it has entries.
        if (transformers == null || transformers.isEmpty()) {
            return transformer;
        }

        // The whole list is passed in one call, not once per entry.
        return (ListTransformer) transformer.transform(transformers);
    }
}
