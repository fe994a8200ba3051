/*
 * Opens a PDF file read-only and passes its descriptor, with the given password, to PdfiumCore to
 * build a document.
 */
package pdf;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileDocumentLoader implements PdfDocumentLoader {

    private File file;

    public FileDocumentLoader(File file) {
        this.file = file;
    }

    @Override
    public PdfDocument load(Context context, PdfiumCore pdfiumCore, String password) throws FileNotFoundException {
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            return pdfiumCore.newDocument(descriptor, password);
        } catch (IOException e) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
            }
            FileNotFoundException notFound = new FileNotFoundException(e.getMessage());
            notFound.initCause(e);
            throw notFound;
        }
    }
}
