#!/usr/bin/env python3
"""Stand-in for the object-storage server that the app's OSS client (Helper/OssUploader) talks to.

Serves on loopback only and keeps every object as a file under DATA_DIR:
  PUT    /<bucket>/<key>   stores the request body (the signature the client sends is not checked)
  GET    /<bucket>/<key>   returns the stored bytes (query strings of presigned URLs are ignored)
  HEAD   /<bucket>/<key>   the same headers without the body
  DELETE /<bucket>/<key>   removes the object
A missing object answers 404 with an OSS-style XML error.
Usage: object_store.py PORT DATA_DIR
"""
import hashlib
import os
import sys
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    root = "."

    def _path(self):
        parts = urllib.parse.urlsplit(self.path)
        name = urllib.parse.unquote(parts.path).lstrip("/")
        if not name or "/" not in name or ".." in name.split("/"):
            return None
        return os.path.join(self.root, name)

    def _send(self, code, body=b"", content_type="application/xml", headers=None):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.send_header("x-oss-request-id", hashlib.md5(self.path.encode()).hexdigest())
        for key, value in (headers or {}).items():
            self.send_header(key, value)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def _missing(self):
        body = (b'<?xml version="1.0" encoding="UTF-8"?>\n<Error><Code>NoSuchKey</Code>'
                b'<Message>The specified key does not exist.</Message></Error>')
        self._send(404, body)

    def do_PUT(self):
        path = self._path()
        length = int(self.headers.get("Content-Length") or 0)
        data = self.rfile.read(length) if length else b""
        if path is None:
            self._send(400)
            return
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "wb") as out:
            out.write(data)
        etag = '"%s"' % hashlib.md5(data).hexdigest().upper()
        self._send(200, headers={"ETag": etag})

    def do_GET(self):
        path = self._path()
        if path is None or not os.path.isfile(path):
            self._missing()
            return
        with open(path, "rb") as src:
            data = src.read()
        kind = "image/jpeg" if path.endswith(".jpeg") else "application/octet-stream"
        self._send(200, data, kind, {"ETag": '"%s"' % hashlib.md5(data).hexdigest().upper()})

    do_HEAD = do_GET

    def do_DELETE(self):
        path = self._path()
        if path is not None and os.path.isfile(path):
            os.remove(path)
        self._send(204)

    def log_message(self, fmt, *args):
        pass


def main():
    port, root = int(sys.argv[1]), sys.argv[2]
    os.makedirs(root, exist_ok=True)
    Handler.root = root
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()


if __name__ == "__main__":
    main()
