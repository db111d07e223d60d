package com.prinoro.jingling.util;

import com.prinoro.jingling.bean.ImageBean;

import java.io.File;
import java.util.ArrayList;

/**
 * 收集本地图片工具类
 */
public class ImgCollector {

	/**
	 * getCollectedImgList 获得收藏的图片List
	 *
	 * @param path_sm
	 *            缩略图地址
	 * @param path_jpg
	 *            原图地址
	 * @return 收藏的图片列表
	 */
	public ArrayList<ImageBean> getCollectedImgList(final String path_sm, final String path_jpg) {
		ArrayList<ImageBean> imgList = new ArrayList<ImageBean>();

		File file_c = new File(path_sm);
		File file_d = new File(path_jpg);
		// Missing folders are created so a first run lists an empty collection.
		if (!file_c.exists())
			file_c.mkdirs();
		if (!file_d.exists())
			file_d.mkdirs();

		File[] files = file_c.listFiles(); // 缩略图
		// A folder that couldn't be made or read lists nothing.
		if (files == null)
			return imgList;

		for (int i = 0; i < files.length; i++) {
			// Subdirectories are skipped.
			if (files[i].isFile()) {
				String filename = files[i].getName(); // 收藏的文件名
				// Plain concatenation, so both paths must end with a separator; the matching full
				// image is not checked to exist.
				String path_completePic = path_sm + filename;
				String path_detailPic = path_jpg + filename;

				ImageBean imgBean = new ImageBean();
				imgBean.setCompletePic(path_completePic);
				imgBean.setDetailPic(path_detailPic);

				imgList.add(imgBean);

			}
		}

		return imgList;
	}

}
