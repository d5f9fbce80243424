/*
 * Builds PDFs by hand with the CPT writer classes and reads them back with PDFBox to check what a
 * viewer would see. `build` adds fonts, a form-submit action, a link, a button, a catalog, an
 * outline, a JPEG image, the pages root, one page and its content stream, in an order fixed by the
 * ids each object refers to. One test loads a single document and checks its text, annotations,
 * form field and raw image bytes. The other appends three documents, one of them a copy, into a
 * `CPTPDFFolder` and counts the merged pages.
 */
package com.branetor.util.pdf;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.*;
import javax.imageio.ImageIO;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.*;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class PdfWriterTest {
	@TempDir
	Path tmp;

	/** One page with text, a JPEG logo, a link and a button, laid out as CPTReport lays out its pages. */
	CPTPDFDocument build(OutputStream os, File jpeg) {
		CPTPDFDocument d = new CPTPDFDocument(os);
		d.openDoc();
		CPTFontObj f1 = new CPTFontObj(d.getCurrentID(), d.getOffset(), "F1", "Helvetica", 0);
		d.addCPTPDFObject(f1);
		CPTFontObj f2 = new CPTFontObj(d.getCurrentID(), d.getOffset(), "F2", "Helvetica-Bold", 0);
		d.addCPTPDFObject(f2);
		int action = d.getCurrentID();
		// The submit names `action + 2` as its field, which is the id the button takes after the
		// submit and the link each take one, so these three adds must stay in this order.
		d.addCPTPDFObject(new CPTFormSubmit(action, d.getOffset(), "http://localhost/order", new int[] { action + 2 }));
		int link = d.getCurrentID();
		d.addCPTLink(100, 600, 80, 12, "go", action, "Go");
		int button = d.getCurrentID();
		d.addCPTButton(100, 500, 80, 20, "send", action, "1) Send", f1);
		int cat = d.getCurrentID();
		d.setCatID(cat);
		// The catalog refers to `cat + 1` and `cat + 3`, so the outline and the pages root must be
		// the objects that land on those ids below.
		d.addCPTPDFObject(new CPTCatalog(cat, d.getOffset(), cat + 1, cat + 3));
		d.addCPTPDFObject(new CPTOutline(d.getCurrentID(), d.getOffset()));
		CPTXimageObj logo = new CPTXimageObj(d.getCurrentID(), d.getOffset(), new CPTImageStream("Im1", jpeg.getPath(), 16, 8), "DeviceRGB");
		d.addCPTPDFObject(logo);
		int root = d.getCurrentID();
		// The pages root is not added through `addCPTPDFObject`, so its id is reserved here by
		// hand.
		d.incrID();
		CPTPages pages = new CPTPages(d.getCurrentID(), d.getCurrentID(), 2, 1, 0, root, d.getOffset(), 612, 792, root, logo, f1, f2);
		d.addObjectToPage(pages);
		int page = d.getCurrentID();
		d.incrID(2);
		// The pages object is written straight to the stream, so its returned length is added to
		// the running offset that later objects record as their position.
		d.incrOffset(pages.write(d.getStream()));
		CPTPDFStream s = new CPTPDFStream("");
		s.addText(100, 700, 300, 12, 0, 0, 12, "F1", "Café für ½ © Zoë", 0);
		s.addText(100, 680, 300, 12, 0, 0, 12, "F1", "Total ^^^", 0);
		s.addLogo(100, 400, 16, 8, "Im1");
		int[] annots = { link, button };
		d.addCPTPDFObject(new CPTPage(page + 1, root, page, d.getOffset(), annots));
		d.addCPTPDFObject(new CPTStreamObj(page + 1, d.getOffset(), s.toString(), 1));
		d.closeDoc();
		return d;
	}

	File jpeg() throws IOException {
		File f = tmp.resolve("logo.jpg").toFile();
		// The all-black 16 by 8 JPEG matches the width and height given to `CPTImageStream` and
		// `addLogo`.
		ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "jpg", f);
		return f;
	}

	@Test
	void documentHoldsTextImageLinkAndButton() throws IOException {
		File jpeg = jpeg();
		File out = tmp.resolve("one.pdf").toFile();
		try (FileOutputStream os = new FileOutputStream(out)) {
			build(os, jpeg);
		}
		try (PDDocument doc = Loader.loadPDF(out)) {
			assertEquals(1, doc.getNumberOfPages());
			assertTrue(new PDFTextStripper().getText(doc).contains("Café für ½ © Zoë"));
			java.util.List<PDAnnotation> an = doc.getPage(0).getAnnotations();
			assertEquals("Link", an.get(0).getSubtype());
			assertEquals("Widget", an.get(1).getSubtype());
			assertTrue(new PDFTextStripper().getText(doc).contains("Total ^^^"));
			COSArray fields = (COSArray) ((COSDictionary) an.get(0).getCOSObject().getDictionaryObject(COSName.A)).getDictionaryObject(COSName.FIELDS);
			assertEquals(1, fields.size());
			assertSame(an.get(1).getCOSObject(), fields.getObject(0));
			PDFStreamParser parser = new PDFStreamParser(an.get(1).getNormalAppearanceStream());
			assertTrue(parser.parse().contains(new COSString("1) Send")));
			PDImageXObject img = (PDImageXObject) doc.getPage(0).getResources().getXObject(org.apache.pdfbox.cos.COSName.getPDFName("Im1"));
			// Decoding stops at `DCTDecode`, so the stream yields the stored JPEG bytes, which
			// must equal the file byte for byte.
			try (InputStream is = img.getStream().createInputStream(java.util.List.of("DCTDecode"))) {
				assertArrayEquals(Files.readAllBytes(jpeg.toPath()), is.readAllBytes());
			}
		}
	}

	@Test
	void mergedFileKeepsPagesAfterACopy() throws IOException {
		File jpeg = jpeg();
		CPTPDFDocument first = build(new ByteArrayOutputStream(), jpeg);
		CPTPDFDocument copy = new CPTPDFDocument(first);
		copy.setCopy(true);
		File out = tmp.resolve("merged.pdf").toFile();
		CPTPDFFolder folder = new CPTPDFFolder(new FileOutputStream(out));
		folder.appendDoc(first);
		folder.appendDoc(copy);
		folder.appendDoc(build(new ByteArrayOutputStream(), jpeg));
		folder.build();
		try (PDDocument doc = Loader.loadPDF(out)) {
			assertEquals(3, doc.getNumberOfPages());
			String text = new PDFTextStripper().getText(doc);
			// Splitting on the phrase gives one more piece than there are matches, for example
			// three matches give four pieces, so three pages give 3; the whole text is the failure
			// message.
			assertEquals(3, text.split("Café für").length - 1, text);
		}
	}
}
