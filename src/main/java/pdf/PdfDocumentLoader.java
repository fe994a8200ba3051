/*
 * A contract for any source that opens a PdfDocument through PdfiumCore with a password and fails
 * with FileNotFoundException.
 */
package pdf;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.FileNotFoundException;

public interface PdfDocumentLoader {

    PdfDocument load(Context context, PdfiumCore pdfiumCore, String password) throws FileNotFoundException;
}
