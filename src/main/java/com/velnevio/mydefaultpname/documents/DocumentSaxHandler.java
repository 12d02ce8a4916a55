/*
 * Parses a documents XML feed with SAX into document and asset records for the current conference.
 * startDocument creates the two lists. startElement opens a new document or asset and stamps it
 * with the conference's event and client ids. endElement fills fields from base64-decoded text and
 * appends finished records. When the documentInformation element closes, each record is merged
 * with its stored copy, found by id, and written.
 */
package com.velnevio.mydefaultpname.documents;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetDao;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.parsers.base.BaseXmlHandler;
import com.velnevio.mydefaultpname.utils.EventHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocumentSaxHandler extends BaseXmlHandler {

    /**
     * True from a document start tag to its end tag; field text is only applied while it is set.
     */
    private boolean inDocument = false;
    private DocumentData currentDocument = null;
    /**
     * Created fresh in startDocument, so it is null until parsing begins.
     */
    private List<DocumentData> documents = null;

    /**
     * Collected across every document in the feed, not per document; each asset carries its
     * document id instead.
     */
    private List<DocumentAssetData> assets = null;
    private DocumentAssetData currentAsset = null;
    /**
     * Sends field names shared by both kinds, such as id, order and status, to the current asset
     * instead of the document.
     */
    private boolean inAssets = false;

    public DocumentSaxHandler(Context context, Conference conference) {
        super(context, conference);
    }

    @Override
    public void endElement(String uri, String name, String qName) throws SAXException {
        // The text is read and then cleared at every end tag, so the buffer does not carry text
        // into the next element.
        String value = textBuffer.toString();
        textBuffer.setLength(0);

        // This element closes last, so every document and asset has been collected before any is
        // written.
        if (name.equals("documentInformation")) {
            DocumentDao documentDao = new DocumentDao(context);
            for (DocumentData document : documents) {
                // The stored row is looked up first so that copyLocalData can bring its data into
                // the parsed record before the write.
                DocumentData local = documentDao.findById(document.getId());
                if (local != null) {
                    document.copyLocalData(local);
                }
                try {
                    // Documents are written through the ORMLite DAO directly. A SQLException for
                    // one document is caught and the loop moves on to the next.
                    documentDao.dao.createOrUpdate(document);
                } catch (SQLException e) {

                }
            }
            DocumentAssetDao assetDao = new DocumentAssetDao(context);
            for (DocumentAssetData asset : assets) {
                DocumentAssetData local = assetDao.findById(asset.getId());
                if (local != null) {
                    asset.copyLocalData(local);
                }
                // Assets are written with the base DAO's save method instead.
                assetDao.save(asset);
            }
        } else if (name.equals("document")) {
            inDocument = false;
            // The document is appended only at its end tag, after its fields and assets have been
            // read.
            documents.add(currentDocument);
        } else if (name.equals("assets")) {
            // Later field elements apply to the document again.
            inAssets = false;
        } else if (name.equals("asset")) {
            // The finished asset is appended to the feed-wide list.
            assets.add(currentAsset);
        } else if (inDocument) {
            // Each field value is base64-decoded before use. Unknown elements below receive the
            // raw, undecoded text instead.
            String decoded = EventHelper.decodeBase64Safe(value);

            // Inside the assets section, field names map onto the current asset.
            if (inAssets) {
                if (name.equals("id")) {
                    currentAsset.setId(decoded);
                } else if (name.equals("order")) {
                    currentAsset.setOrder(decoded);
                } else if (name.equals("type")) {
                    currentAsset.setType(decoded);
                } else if (name.equals("url")) {
                    currentAsset.setUrl(decoded);
                } else if (name.equals("status")) {
                    currentAsset.setStatus(decoded);
                } else if (name.equals("label")) {
                    currentAsset.setLabel(decoded);
                } else if (name.equals("shareState")) {
                    currentAsset.setShareState(decoded);
                } else if (name.equals("colorFg")) {
                    currentAsset.setForegroundColor(decoded);
                } else if (name.equals("colorBg")) {
                    currentAsset.setBackgroundColor(decoded);
                } else if (name.equals("trackerID")) {
                    currentAsset.setTrackerId(decoded);
                } else if (name.equals("externalLink")) {
                    currentAsset.setIsExternalLink(decoded);
                } else {
                    handleUnknownElement(currentAsset, name, value);
                }
            } else {
                // Outside the assets section, field names map onto the current document.
                if (name.equals("id")) {
                    currentDocument.setId(decoded);
                } else if (name.equals("title")) {
                    currentDocument.setTitle(decoded);
                } else if (name.equals("details")) {
                    currentDocument.setDetails(decoded);
                } else if (name.equals("buildCode")) {
                    currentDocument.setBuildCode(decoded);
                } else if (name.equals("group")) {
                    currentDocument.setGroup(decoded);
                } else if (name.equals("order")) {
                    currentDocument.setOrder(decoded);
                } else if (name.equals("status")) {
                    currentDocument.setStatus(decoded);
                } else if (name.equals("colorFg")) {
                    currentDocument.setForegroundColor(decoded);
                } else if (name.equals("colorBg")) {
                    currentDocument.setBackgroundColor(decoded);
                } else if (name.equals("colorText")) {
                    currentDocument.setTextColor(decoded);
                } else if (name.equals("colorGroupFg")) {
                    currentDocument.setGroupForegroundColor(decoded);
                } else if (name.equals("colorGroupBg")) {
                    currentDocument.setGroupBackgroundColor(decoded);
                } else if (name.equals("shortTitle")) {
                    currentDocument.setShortTitle(decoded);
                } else if (name.equals("trackerID")) {
                    currentDocument.setTrackerId(decoded);
                } else if (name.equals("assets")) {
                    inAssets = true;
                } else {
                    // Unmatched names are passed on with the raw text, for the base handler to
                    // deal with.
                    handleUnknownElement(currentDocument, name, value);
                }
            }
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();

        // The lists are recreated for each parse, so parsing again with the same handler starts
        // from empty lists.
        documents = new ArrayList<DocumentData>();
        assets = new ArrayList<DocumentAssetData>();
    }

    @Override
    public void startElement(String uri, String name, String qName, Attributes attributes) throws SAXException {
        // The root element sets nothing up; records are opened at the document and asset tags.
        if (!name.equals("documentInformation")) {
            if (name.equals("document")) {
                inDocument = true;
                currentDocument = new DocumentData();
                // Stamping the conference ids lets later queries filter documents by event and
                // client.
                currentDocument.setAppEventID(conference.getEventId());
                currentDocument.setAppClientID(conference.getClientId());
            } else if (name.equals("assets")) {
                inAssets = true;
            } else if (name.equals("asset")) {
                currentAsset = new DocumentAssetData();
                // The asset takes the document id read so far, so a document's id element must
                // come before its asset elements in the feed.
                currentAsset.setDocumentId(currentDocument.getId());
                currentAsset.setAppEventID(conference.getEventId());
                currentAsset.setAppClientID(conference.getClientId());
            }
        }
    }
}
