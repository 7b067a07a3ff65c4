<?php
// Installs the local WordPress site and gives it the app's sample content, on the first run only:
// categories 2 (Walkthrough, 21 posts: two pages of 20, the newest with a featured image) and 3 (Tips).
$_SERVER['HTTP_HOST'] = 'localhost';
define('WP_INSTALLING', true);
require '/usr/share/wordpress/wp-load.php';
require_once ABSPATH . 'wp-admin/includes/upgrade.php';
if (is_blog_installed()) return;

wp_install('Sirenhead Guide', 'admin', 'admin@example.com', true, '', 'admin');
update_option('siteurl', 'http://localhost:8080');
update_option('home', 'http://localhost:8080');
update_option('permalink_structure', '/index.php/%postname%/');

$walkthrough = wp_create_category('Walkthrough');
$tips = wp_create_category('Tips');
function add_post($title, $category, $hoursAgo) {
    return wp_insert_post(['post_title' => $title, 'post_content' => "<p>$title, step by step.</p>",
        'post_status' => 'publish', 'post_author' => 1, 'post_category' => [$category],
        'post_date' => gmdate('Y-m-d H:i:s', time() - $hoursAgo * 3600)]);
}
for ($i = 1; $i <= 21; $i++) $post = add_post("Walkthrough <em>part</em> $i", $walkthrough, 30 - $i);
add_post('Hiding from Sirenhead', $tips, 1);

$file = wp_upload_dir()['path'] . '/sirenhead.png';
wp_mkdir_p(dirname($file));
file_put_contents($file, base64_decode('iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=='));
$image = wp_insert_attachment(['post_mime_type' => 'image/png', 'post_title' => 'Sirenhead', 'post_status' => 'inherit'], $file, $post);
set_post_thumbnail($post, $image);
