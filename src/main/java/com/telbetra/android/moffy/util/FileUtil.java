/*
 * Downloads content over HTTP GET and stores it in a subdirectory of external storage, either as
 * bytes written out as text or as a decoded bitmap re-encoded to PNG. The URL methods fetch
 * through OpenHttpConnection, then LoadFile or LoadImage, and pass the result to writeFile or
 * writeImage. Those create the directory when it is missing before saveFile or saveImage write the
 * file. Failures are mostly reported as a null result or false rather than thrown.
 */
package com.telbetra.android.moffy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class FileUtil {
	private static final String LOG_TAG = "FileUtil";
	// append가 true면 파일 마지막에 문자열 추가, false면 기존 내용 삭제후 쓰기

	// url과 파일명, 디렉토리 명을 넘겨주면, byte[]로 데이터를 가져온다.
	public boolean writeFileUrl(String url, String fileName,
			String directory, boolean append) {
		// 파일 불러오기
		byte[] b = LoadFile(url);
		// A null array means the response was not HTTP 200 or an I/O error occurred, so nothing is
		// written.
		if (b == null) {
			return false;
		}
		return writeFile(b, fileName, directory, append);
	}

	public boolean writeFile(byte[] b, String fileName,
			String directory, boolean append) {
		// 디렉토리 생성
		File sdDirectory = new File(
				Environment.getExternalStorageDirectory(), directory);

		// 하위 디렉토리가 존재하지 않으면 생성한다.
		if (!sdDirectory.isDirectory()) {
			// Missing parent directories are created too; the result is not checked, so a failure
			// surfaces later as false from saveFile.
			sdDirectory.mkdirs();
		}

		return saveFile(b, fileName, sdDirectory, append);
	}

	public boolean writeImageUrl(String url, String fileName,
			String directory) {
		// 이미지 불러오기
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 1 decodes the image at full resolution, with no downscaling.
		options.inSampleSize = 1;
		Bitmap bitmap = LoadImage(url, options);
		// Null when the download failed or the stream could not be decoded as an image.
		if (bitmap == null) {
			return false;
		}
		return writeImage(bitmap, fileName, directory);
	}

	public boolean writeImage(Bitmap bitmap, String fileName,
			String directory) {
		// 디렉토리 생성
		File sdDirectory = new File(
				Environment.getExternalStorageDirectory(), directory);

		// 하위 디렉토리가 존재하지 않으면 생성한다.
		if (!sdDirectory.isDirectory()) {
			sdDirectory.mkdirs();
		}

		return saveImage(bitmap, fileName, sdDirectory);
	}

	// 만약 파일이 없는 디렉토리면 파일을 만들고, 있으면 바로 데이터를 쓴다.
	private boolean saveFile(byte[] b, String fileName,
			File extStorageDirectory, boolean append) {
		boolean result = false;

		File file = new File(extStorageDirectory, fileName);

		try {
			// With append true, FileWriter writes after the existing content; with false, it
			// truncates the file first.
			BufferedWriter bw = new BufferedWriter(new FileWriter(file, append));
			// The bytes are decoded with the platform default charset, and a line separator
			// follows, so each call adds one line.
			bw.write(new String(b));

			//라인을 변경한다.
			bw.newLine();
			bw.flush();
			bw.close();
			result = true;
		} catch (FileNotFoundException e) {
			Log.e(LOG_TAG, "saveFile: FileNotFoundException = ", e);
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(LOG_TAG, "saveFile : IOException = ", e);
		}
		return result;
	}

	// 만약 파일이 없는 디렉토리면 파일을 만들고, 있으면 바로 이미지를 쓴다.
	private boolean saveImage(Bitmap bm, String fileName,
			File extStorageDirectory) {
		boolean result = false;

		File file = new File(extStorageDirectory, fileName);

		try {
			OutputStream outStream = new FileOutputStream(file);
			// PNG is lossless, so the quality value of 100 has no effect; the image is re-encoded
			// whatever its source format.
			bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			outStream.close();
			result = true;
		} catch (FileNotFoundException e) {
			Log.e(LOG_TAG, "saveImage: FileNotFoundException = ", e);
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(LOG_TAG, "saveImage : IOException = ", e);
		}
		return result;
	}

	// 해당 URL로 URLConnection을 연결한다.
	private InputStream OpenHttpConnection(String strURL) throws IOException {
		InputStream inputStream = null;
		URL url = new URL(strURL);
		URLConnection conn = url.openConnection();

		try {
			// A non-HTTP URL makes this cast throw, and the catch below turns that into a null
			// stream.
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setRequestMethod("GET");
			httpConn.connect();

			// Any other status, such as 404 or 500, leaves the stream null.
			if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = httpConn.getInputStream();
			}
		} catch (Exception ex) {
		}

		return inputStream;
	}

	// 파일을 다운받아서 비트맵 반환
	private Bitmap LoadImage(String URL, BitmapFactory.Options options) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = OpenHttpConnection(URL);
			if (in != null) {
				// The null argument means no padding rectangle is requested.
				bitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();
			}
		} catch (IOException e1) {
		}
		return bitmap;
	}

	// 파일을 다운받아서 바이트 어레이 반환
	private byte[] LoadFile(String URL) {
		byte[] b = null;
		InputStream in = null;
		try {
			in = OpenHttpConnection(URL);
			if (in != null) {
				b = readBytes(in);
				in.close();
			}
		} catch (IOException e1) {
		}
		return b;
	}

	// 인풋스트림을 바이트 어레이로 변환
	public byte[] readBytes(InputStream inputStream) throws IOException {
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
		// Each read returns at most 1024 bytes, so a 2500-byte body needs at least three reads,
		// for example 1024, 1024 and 452.
		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize];

		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			byteBuffer.write(buffer, 0, len);
		}
		// An empty stream yields a zero-length array, not null.
		return byteBuffer.toByteArray();
	}

}
